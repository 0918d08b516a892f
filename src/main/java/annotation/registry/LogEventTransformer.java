/*
 * Turns each LogEvent into bytes and sends them through a transport set up at construction. The
 * constructor initializes TransportHub from the Android context, gets a sender factory for
 * TransportDestination.INSTANCE, and wraps a supplier in a LazyProvider. For each event, handle
 * clears two flags on the event's details and attaches them to the event's builder. It then runs
 * the LogMessage encoder registered by EncoderConfig into an in-memory stream and sends the
 * resulting bytes.
 */
package annotation.registry;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_face_bundled.bf_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import common.ToStringBuilder;
import destination.TransportDestination;
import encoding.AnnotationListener;
import encoding.Encoder;
import encoding.EncoderException;
import events.EncodingName;
import events.TransportEvent;
import providers.LazyProvider;
import runtime.Sender;
import runtime.SenderFactory;
import runtime.TransportHub;
import suppliers.TransportSupplier;

public final class LogEventTransformer implements LogWriter {
	/**
	 * Set once from the constructor argument; handle needs it to be non-null.
	 */
	public final LogSink listener;
	/**
	 * Built with supplier argument 5; handle pulls a Sender from it on every event.
	 */
	public final LazyProvider transportProvider;
	
	public LogEventTransformer(Context context, LogSink logTransformer) {
		super();
		this.listener = logTransformer;
		TransportDestination instance = TransportDestination.INSTANCE;
		// Runs before TransportHub.getInstance() on the next line; keep that order when moving
		// either call.
		TransportHub.initialize(context);
		SenderFactory factory1 = TransportHub.getInstance().newFactory(instance);
		if (TransportDestination.SUPPORTED_ENCODINGS.contains(new EncodingName("json"))) {
			new LazyProvider(new TransportSupplier(factory1, 4));
		}
		this.transportProvider = new LazyProvider(new TransportSupplier(factory1, 5));
	}

	@Override
	public final void handle(LogEvent event) {
		LogSink logTransformer = listener;
		// getClass() on a null listener throws NullPointerException, so a missing LogSink fails
		// here before any encoding or sending.
		logTransformer.getClass();
		Sender transport = (Sender) transportProvider.get();
		logTransformer.getClass();
		EncoderConfig config = EncoderConfig.INSTANCE;
		ToStringBuilder builder = (ToStringBuilder) event.builder;
		((bf_2) event.details).h = false;
		bf_2 logRequest = (bf_2) event.details;
		// Both flags are forced to false on the details object before it is wrapped, whatever the
		// caller set.
		logRequest.f = Boolean.FALSE;
		// Replaces the builder's previous primary; LogMessage is constructed from this same
		// builder after the assignment.
		builder.primary = new LogDetails(logRequest);
		byte[] byteArrays;
		try {
			// Gives the catch clause below a declared source so that it compiles
			if (false) {
				throw new UnsupportedEncodingException();
			}
			// Called on every event, before configure and the encoder lookup.
			EncoderConfig.prepare();
			LogMessage message = new LogMessage(builder);
			// The 22 is passed as given. configure fills the primary, secondary and fallback
			// slots, which the next lines read as the object map, value map and default encoder.
			ToStringBuilder builder3 = new ToStringBuilder(22);
			config.configure(builder3);
			// Both maps are copied into new HashMaps, so the encoder context works on its own maps
			// rather than on builder3's.
			HashMap objectMap = new HashMap<>((HashMap) builder3.primary);
			HashMap valueMap = new HashMap<>((HashMap) builder3.secondary);
			DefaultValueEncoder defaultEncoder = (DefaultValueEncoder) builder3.fallback;
			ByteArrayOutputStream byteArrayOutputArrayStream = new ByteArrayOutputStream();
			try {
				StreamEncoderContext AObjectEncoderContext = new StreamEncoderContext(byteArrayOutputArrayStream, objectMap, valueMap, defaultEncoder);
				// Lookup uses the exact key LogMessage.class, so an encoder registered only for a
				// superclass or interface is not found.
				Encoder encoder = (AnnotationListener) objectMap.get(LogMessage.class);
				// A missing encoder raises EncoderException naming the class, instead of a
				// NullPointerException at encode.
				if (encoder == null) {
					throw new EncoderException("No encoder for ".concat(String.valueOf(LogMessage.class)));
				}
				encoder.encode(message, AObjectEncoderContext);
			} catch (IOException ignored) {
				// Encoding failures leave the stream with whatever was written so far
			}
			// After a swallowed IOException, this holds only the bytes written before the failure
			// and can be empty.
			byteArrays = byteArrayOutputArrayStream.toByteArray();
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
		}
		// Sent whether or not encoding finished, because the IOException is swallowed above.
		transport.send(TransportEvent.ofBytes(byteArrays));
	}
}
