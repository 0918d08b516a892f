package app.encoding2;

public abstract class AbstractCodecHolder {
}
