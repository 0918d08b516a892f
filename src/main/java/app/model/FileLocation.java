/*
 * Immutable value naming one file by its absolute path and its asset path, with a flag for whether
 * it is the manifest. equals and hashCode use the same three fields, so equal instances also hash
 * alike when used as map keys. toString links one named entry per field, plus a "uri" entry whose
 * value is always null, then renders the chain from the head builder.
 */
package app.model;

import text.ToStringBuilder;

import format.ToStringValue;

import java.util.Arrays;

import checks.Preconditions2;

public final class FileLocation {
	public final String absoluteFilePath;  // 绝对路径
	public final String assetFilePath;     // Assets 中的路径
	public final boolean isManifestFile;   // 是否为 manifest 文件

	public FileLocation(String absoluteFilePath, String assetFilePath, boolean isManifestFile) {
		this.absoluteFilePath = absoluteFilePath;
		this.assetFilePath = assetFilePath;
		this.isManifestFile = isManifestFile;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj == this) return true;
		// The class is final, so this check admits only FileLocation and the cast below cannot
		// fail.
		if (!(obj instanceof FileLocation)) return false;
		FileLocation rhs = (FileLocation) obj;
		return Preconditions2.equal(this.absoluteFilePath, rhs.absoluteFilePath) &&
				Preconditions2.equal(this.assetFilePath, rhs.assetFilePath) &&
				Preconditions2.equal(null, null) &&
				this.isManifestFile == rhs.isManifestFile;
	}

	@Override
	public final int hashCode() {
		// The boolean is boxed before hashing. With both paths null and the flag false, the result
		// is 31^4 + 1237 = 924758.
		return Arrays.hashCode(new Object[]{absoluteFilePath, assetFilePath, null, isManifestFile});
	}

	@Override
	public final String toString() {
		// builder.next points at the last entry of the chain
		ToStringBuilder builder = new ToStringBuilder(FileLocation.class.getSimpleName(), 16);
		ToStringBuilder absolutePathEntry = new ToStringBuilder(15, false);
		((ToStringBuilder) builder.next).next = absolutePathEntry;
		absolutePathEntry.value = absoluteFilePath;
		absolutePathEntry.name = "absoluteFilePath";
		ToStringBuilder assetPathEntry = new ToStringBuilder(15, false);
		absolutePathEntry.next = assetPathEntry;
		assetPathEntry.value = assetFilePath;
		assetPathEntry.name = "assetFilePath";
		ToStringBuilder uriEntry = new ToStringBuilder(15, false);
		assetPathEntry.next = uriEntry;
		// From here on the tail pointer is advanced, so the manifest entry is appended after uri.
		builder.next = uriEntry;
		uriEntry.value = null;
		uriEntry.name = "uri";
		String manifestValue = String.valueOf(isManifestFile);
		ToStringBuilder manifestEntry = new ToStringValue(15, false);
		((ToStringBuilder) builder.next).next = manifestEntry;
		builder.next = manifestEntry;
		manifestEntry.value = manifestValue;
		manifestEntry.name = "isManifestFile";
		return builder.toString();
	}
}
