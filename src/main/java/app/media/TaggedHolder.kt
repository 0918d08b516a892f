/*
 * Acts as a multi-role holder. The kind tag set by the constructor decides what the single value
 * slot holds. Each interface method casts value to the type its role needs, so calling a method on
 * a holder built for another role fails. Roles include parsing composition downloads through a
 * file cache, copying streams into files with pooled buffers, mixing a long into a digest,
 * choosing a loader, forwarding menu, inset and location events, and building a service component.
 */
package app.media

import android.app.Service
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricFragment
import androidx.biometric.v_2
import androidx.camera.core.c1_2
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.concurrent.futures.i_2
import androidx.concurrent.futures.j_2
import androidx.core.util.b_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.e1_2
import androidx.core.view.u_2
import androidx.fragment.app.q0_2
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.ViewCommand
import app.anim.CompositionFactory
import app.anim.CompositionResult
import app.anim.log.LogUtil
import app.bytes.ByteReader
import app.core.Quirks
import app.descriptors.PackageFragmentNode
import app.descriptors.PackageFragmentQueries
import app.descriptors.PackageFragmentSource
import app.fragments.DeserializedFragment
import app.futures.ChainedFuture
import app.listeners.ListenerNotifier
import app.load.DataEncoder
import app.load.KeyUpdater
import app.load.LoadOptions
import app.location.LocationUpdateCallback
import app.menu.MenuCallback
import app.menu.MenuModel
import app.menu.PresenterCallback
import app.menu.SubMenuModel
import app.model.DelegatingLoader
import app.model.Loader
import app.model.LoaderFactory
import app.model.LoaderRegistry
import app.model.ResourceIdLoader
import app.model.SharedFactory
import app.model.stream.StreamLoader
import app.names.ClassIdentifier
import app.net.UrlFetcher
import app.pool.BufferPool
import app.serialization.ClassInfo
import app.serialization.ClassInfoFinder
import app.support.CallbackHub
import app.widget.OverflowPresenter
import app.widget.WidgetCallback
import app.widget.WidgetListener
import com.google.android.gms.location.LocationResult
import com.google.android.material.appbar.AppBarLayout
import com.prisavex.awe.ServiceComponentBuilderHolder as ServiceBuilder
import com.prisavex.awe.ServiceComponentImpl
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.internal.Preconditions
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream

class TaggedHolder : OnApplyWindowInsetsListener, androidx.biometric.auth.a_2, ViewCommand, ServiceBuilder, j_2,
    LoaderFactory, DataEncoder, ListenerNotifier, WidgetListener, WidgetCallback, KeyUpdater, PresenterCallback,
    MenuCallback, ClassInfoFinder {
    @JvmField
    var value : Any? = null
    /**
     * Role tag fixed at construction; only build(registry) reads it, choosing between kind 10,
     * kind 11 and every other kind.
     */
    @JvmField
    val kind: Int

    constructor(cache: FileCache, fetcher: UrlFetcher) {
        this.kind = 0
        this.value = cache
    }
    constructor(g2: Quirks) {
        this.kind = 19
        value = g2.get(IncorrectJpegMetadataQuirk::class.java)
    }
    constructor(v: v_2) {
        this.kind = 2
        value = WeakReference(v)
    }
    constructor(value : Any?,kind:Int){
        this.kind = kind
        this.value = value
    }
    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        this.kind = 4
        value = GestureDetector(context, listener, null)
    }
    /**
     * Kind 16 supplies the CallbackHub for the default branch of build(registry), kind 20 the
     * eight bytes update() needs, and every other kind the SharedFactory that kind 10 wraps.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> value = CallbackHub(11)
            20 -> value = ByteBuffer.allocate(8)
            else -> value = SharedFactory(7)
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }


    /**
     * A closing submenu first closes the whole tree from its parent's root, and only afterwards is
     * the presenter's callback told, if one is set.
     */
    override fun onMenuClosed(m: MenuModel?, flag: Boolean) {
        if (m is SubMenuModel) {
            val a = m.parentMenu
            a.rootMenu().close(false)
        }
        val c = value as OverflowPresenter
        val e = c.callback
        if (e != null) {
            e.onMenuClosed(m, flag)
        }
    }
    /**
     * Returns the first class info found by any deserialized fragment in the class's package, in
     * list order; other fragment types are skipped, and null means no fragment knew the class.
     */
    override fun findClassInfo(classId: ClassIdentifier): ClassInfo? {
        val provider = value as PackageFragmentSource
        val packageName = classId.packageName()
        for (fragment: PackageFragmentNode in PackageFragmentQueries.fragmentsIn(provider, packageName) as ArrayList<PackageFragmentNode>) {
            if (fragment is DeserializedFragment) {
                val classInfo = fragment.classInfoFinder.findClassInfo(classId)
                if (classInfo != null) {
                    return classInfo
                }
            }
        }
        return null
    }
    /**
     * Entries of toolbar.M.b receive the menu only when t is null or reports isOverflowShowing()
     * false; the callback in h0, when set, is forwarded the change every time.
     */
    override fun onModeChange(m: MenuModel) {
        val toolbar = value as Toolbar
        val t = toolbar.a.t
        if (t == null || !t.isOverflowShowing()) {
            for (u in toolbar.M.b as CopyOnWriteArrayList<u_2>) {
                val a: q0_2 = u as q0_2
                a.a.s(m)
            }
        }
        val menuCallback = toolbar.h0
        if (menuCallback != null) {
            menuCallback.onModeChange(m)
        }
    }
    /**
     * The presenter's own menu returns false with nothing recorded; any other menu must be a
     * SubMenuModel, whose item id is saved before the callback decides the result, which is false
     * when no callback is set.
     */
    override fun onSubMenuOpened(m: MenuModel): Boolean {
        val presenter = value as OverflowPresenter
        if (m === presenter.menu) {
            return false
        }
        presenter.openSubMenuId = (m as SubMenuModel).item.id
        val e = presenter.callback
        if (e != null) {
            return e.onSubMenuOpened(m)
        }
        return false
    }
    override fun onItemSelected(m: MenuModel, item: MenuItem): Boolean {
        return false
    }
    /**
     * Does nothing once the referent is collected or its a is null; h(3) is called only if a
     * fragment with that tag exists.
     */
    fun dismissPrompt() {
        val b = value as WeakReference<*>
        if (b.get() != null) {
            val a = (b.get() as v_2).a
            if (a != null) {
                val o = a.C("androidx.biometric.BiometricFragment") as BiometricFragment?
                o?.h(3)
            }
        }
    }
    /**
     * Kind 11 expects a Resources value from constructor(value, kind) plus the registry's
     * Uri-to-InputStream loader; any kind but 10 and 11 expects the CallbackHub built for kind 16.
     */
    override fun build(registry: LoaderRegistry): Loader {
        when(kind) {
            10-> return DelegatingLoader(value as SharedFactory,1)
            11-> return ResourceIdLoader(value as Resources,registry.build(Uri::class.java, InputStream::class.java))
        }
        val c = value as CallbackHub
        return StreamLoader(c)
    }
    /**
     * Hashes the key bytes, then the eight big-endian bytes of option; option must be a Long, so
     * 1L adds seven zero bytes followed by 1.
     */
    override fun update(keyBytes: ByteArray, option: Any?, digest: MessageDigest) {
        val l1 = option as Long
        digest.update(keyBytes)
        // The buffer is shared by all calls, so the lock keeps reset, write and read together;
        // without the position reset the second putLong would overflow the eight bytes.
        synchronized(value as ByteBuffer) {
            ((value as ByteBuffer) as Buffer).position(0)
            digest.update((value as ByteBuffer).putLong(l1).array())
        }
    }
    @Throws(IOException::class)
    fun loadable(url: String?, inputStream: InputStream, contentType: String?, cacheKey: String?): CompositionResult? {
        val value1 = value
        val cache = value1 as FileCache
        val format: FileFormat
        // Zip is chosen when the content type, treated as application/json if null, contains
        // application/zip, or when url up to its first ? ends with .lottie, as in anim.lottie?v=2;
        // url must be non-null for that second test.
        val result: CompositionResult?
        if ((contentType ?: "application/json").contains("application/zip") || url!!.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")) {
            LogUtil.trace()
            format = FileFormat.ZIP
            // Without a cache key the stream is parsed directly; with one it is saved to a temp
            // file first and parsed from there under url.
            result = if (cacheKey == null) CompositionFactory.fromZipStream(ZipInputStream(inputStream), null) else {
                val file = cache.writeTempFile(url, inputStream, format)
                CompositionFactory.fromZipStream(ZipInputStream(FileInputStream(file)), url)
            }
        } else {
            LogUtil.trace()
            format = FileFormat.JSON
            if (cacheKey == null) {
                result = CompositionFactory.fromJsonStream(inputStream, null)
            } else {
                val file = cache.writeTempFile(url, inputStream, format)
                result = CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
            }
        }

        // Only a parse that produced a value promotes the temp file, by removing .temp from its
        // path; a failed rename is only logged, and the result is returned either way.
        if (cacheKey != null && result!!.value != null) {
            val cacheName = FileCache.fileNameFor(url, format, true)
            val temFile = File(cache.cacheDir(), cacheName)
            val tempPath = temFile.absolutePath
            val newPath = tempPath.replace(".temp", "")
            val cacheFile = File(newPath)
            val renamed = temFile.renameTo(cacheFile)
            cacheFile.toString()
            LogUtil.trace()
            if (!renamed) {
                val warningMessage = "Unable to rename cache file " + temFile.absolutePath + " to " + cacheFile.absolutePath + "."
                LogUtil.warning(warningMessage)
            }
        }
        return result
    }

    companion object {
        /**
         * Skips two bytes, takes profile from the top seven bits of the next byte, and builds
         * level from that byte's low bit joined to the top five bits of the following byte. For
         * 0x11 and 0x50, profile is 8 and level is 32 or 10 = 42, giving hev1.08.42. Any profile
         * other than 4, 5, 7, 8 or 9 returns null.
         */
        @JvmStatic
        fun buildCodecString(p: ByteReader): TaggedHolder? {
            val level: Int
            val type: String
            p.skip(2)
            val u = p.readUnsignedByte()
            val profile = u  shr  1
            val highBit = u  and 1
            val next = p.readUnsignedByte()
            level = highBit shl  5  or  ( next  shr  3  and  31)
            if (profile == 4 || profile == 5 || profile == 7) {
                type = "dvhe"
            } else if (profile == 8) {
                type = "hev1"
            } else if (profile != 9) {
                return null
            } else {
                type = "avc3"
            }

            val sb = StringBuilder()
            sb.append(type)
            sb.append(".0")
            sb.append(profile)
            // Profile is always one digit here, so .0 pads it; level is padded only below 10, so 6
            // prints as .06.
            sb.append(if (level >= 10) "." else ".0")
            sb.append(level)

            return TaggedHolder(sb.toString(), 23)
        }
    }

    override fun notifyListener(listener: Any?) {
        (listener as LocationUpdateCallback).onLocationResult(value as LocationResult)
    }
    /**
     * getAndSet clears the pending value while reading it under the lock on p, so a call with
     * nothing newly set does nothing; G() runs only when the taken value differs from D().
     */
    fun applyPendingValue() {
        val capture = value as c1_2
        synchronized(capture.p) {
            val pending = capture.p.getAndSet(null) as Int?
            if (pending != null) {
                if (pending != capture.D()) {
                    capture.G()
                }
                return
            }
        }
    }
    /**
     * Attaches the completer to the chain in value; the check is given whether no completer was
     * attached yet.
     */
    override fun j(completer: i_2): Any {
        val chain = value as ChainedFuture
        b_2.f("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[" + chain + "]"
    }
    /**
     * Passes the index before the given pager's current item, 3 giving 2 and 0 giving -1, with
     * true to value's e only while its r is true; always returns true.
     */
    override fun perform(view: View?): Boolean {
        val viewPager2 = view as ViewPager2
        val b = value as com.google.firebase.messaging.v_2
        val i1 = viewPager2.currentItem - 1
        val e = b.e as ViewPager2
        if (e.r) {
            e.c(i1, true)
        }
        return true
    }
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBar = value as AppBarLayout
        val viewMap = e1_2.a

        // Insets are kept only if the app bar fits system windows, else null is stored; the stored
        // state changes only on a difference, and the insets are returned as received.
        val newInsets = if (appBar.fitsSystemWindows) insets else null
        if (!Objects.equals(appBar.g, newInsets)) {
            appBar.g = newInsets
            appBar.setWillNotDraw(!(appBar.u != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }
    /**
     * Must precede build(): stores the service, rejecting null, and returns this builder.
     */
    override fun service(service: Service): ServiceComponentBuilder {
        value = Preconditions.checkNotNull(service)
        return this
    }
    override fun build(): ServiceComponent {
        Preconditions.checkBuilderRequirement(value as Service?, Service::class.java)
        return ServiceComponentImpl()
    }
    /**
     * Copies the stream into file through a 64 KiB pooled array; returns true only when the copy
     * and the close both succeed, and false on any IOException.
     */
    override fun encode(data: Any?, file: File?, options: LoadOptions?): Boolean {
        val inp = data as InputStream
        var written = false
        val b = value as BufferPool
        val bArr = b.get(ByteArray::class.java, 65536) as ByteArray
        var out: OutputStream? = null
        try {
            out = FileOutputStream(file)
            while (true) {
                val read = inp.read(bArr)
                if (read == -1) {
                    break
                }
                out.write(bArr, 0, read)
            }
            out.close()
            written = true
        } catch (io: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            // Closes a stream left open by a failure and always returns the array to the pool.
            if (out != null) {
                try {
                    out.close()
                } catch (ignored: IOException) {
                }
            }
            b.put(bArr)
        }
        return written
    }
}
