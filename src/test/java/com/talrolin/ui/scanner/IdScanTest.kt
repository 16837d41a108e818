/*
 * Runs the ID scan round trip. The page's scan call makes MainActivity start the camera preview
 * activity for a result. A synthetic camera frame carrying a PDF417 AAMVA licence is fed to that
 * activity until it finishes. The result JSON, handed back to MainActivity, must then reach the
 * betting page in the response script. The barcode stub decodes on a background thread, so frames
 * are delivered over and over, with short sleeps and main-looper idles between them. A cancelled
 * result must send nothing.
 */
package com.talrolin.ui.scanner

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.os.Looper
import com.framework.App
import com.framework.MainActivity
import com.framework.PreferenceImp
import com.framework.WebViewManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.pdf417.PDF417Writer
import com.talrolin.mobilemiosk.R
import com.talrolin.ui.betting.BettingBridge
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** The page asks to scan; a PDF417 licence in a preview frame reaches the page as JSON. */
@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class IdScanTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page calls the bridge; MainActivity starts the scanner for a result. */
    private fun pageAsksToScan(): IntentForResult {
        PreferenceImp(app).isPermissionsAccepted = true
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        (shadowOf(WebViewManager.betWebView).getJavascriptInterface("Android") as BettingBridge).startMicroBlinkScanning()
        idle()
        // Null if MainActivity started nothing for a result, in which case the caller fails on its
        // first read of requestCode.
        return shadowOf(main).nextStartedActivityForResult
    }

    /**
     * orEmpty turns a WebView that has evaluated nothing into an empty string, so the contains
     * checks still run.
     */
    private fun pageScript() = shadowOf(WebViewManager.betWebView).lastEvaluatedJavascript.orEmpty()

    /** Delivers the frame until [done] holds, as a camera keeps delivering frames while decoding runs. */
    private fun deliver(camera: Camera, frame: ByteArray, done: () -> Boolean) {
        // At most 500 rounds with a 10 ms sleep each, about five seconds. After that it returns
        // without failing, and the caller's assertions report the miss.
        for (i in 0 until 500) {
            shadowOf(camera).invokePreviewCallback(frame)
            // The sleep gives the decoder's worker thread time to finish; idle then runs the
            // completion listeners posted to the main looper.
            Thread.sleep(10)
            idle()
            if (done()) return
        }
    }

    @Test
    fun licenceFrameReachesPageAsJson() {
        val started = pageAsksToScan()
        assertEquals(998, started.requestCode)
        assertEquals(CameraXLivePreviewActivity::class.java.name, started.intent.component!!.className)

        // Registered before the activity is built, so it finds a back-facing camera and already
        // holds the CAMERA permission when it opens it.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scanner = Robolectric.buildActivity(CameraXLivePreviewActivity::class.java, started.intent).setup()
        idle()
        val scan = scanner.get()
        // Read from the private field named camera by reflection, so renaming that field breaks
        // this test.
        val camera = ReflectionHelpers.getField<Camera>(scan, "camera")
        assertTrue(shadowOf(camera).isPreviewing)
        val size = camera.parameters.previewSize
        // NV21 takes width*height luminance bytes plus half as many chroma bytes, so a 640x480
        // preview needs 460800 bytes. Every byte is set to 0xFF, which makes the luminance white.
        val white = ByteArray(size.width * size.height * 3 / 2) { -1 }

        // A frame with no code: decoded, drawn (the overlay is cleared), and scanning goes on.
        val overlay = scan.findViewById<GraphicOverlay>(R.id.graphic_overlay)
        // Cleared first, so a later wasInvalidated can only come from drawing the blank frame's
        // result.
        shadowOf(overlay).clearWasInvalidated()
        deliver(camera, white) { shadowOf(overlay).wasInvalidated() }
        assertTrue(shadowOf(overlay).wasInvalidated())
        assertFalse(scan.isFinishing)

        // The last name sits on the header line, straight after the subfile's DL, so the parser
        // must split it from there. DBB and DAK hold raw values that the app is expected to
        // reformat.
        val aamva = "@\n\u001e\rANSI 636014090102DL00410278ZC03190008DLDCSDOE\nDAQD1234562\nDDEN\n" +
            "DACJOHN\nDDFN\nDBB01021990\nDAG123 MAIN ST\nDAISACRAMENTO\nDAJCA\nDAK958151234  \nDCGUSA\n\r"
        // Encoded 40 pixels smaller than the frame in each direction; the loop below still clips
        // to the frame in case the matrix comes back larger.
        val code = PDF417Writer().encode(aamva, BarcodeFormat.PDF_417, size.width - 40, size.height - 40)
        val frame = white.copyOf()
        for (y in 0 until minOf(code.height, size.height)) for (x in 0 until minOf(code.width, size.width)) {
            // Only the luminance plane, the first width*height bytes, is painted. Each set module
            // becomes 0, that is black, in the frame's top-left corner.
            if (code.get(x, y)) frame[y * size.width + x] = 0
        }
        deliver(camera, frame) { scan.isFinishing }

        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        // The JSON is read back as one string under the scan activity's result extra key; this
        // exact string must later appear in the page's script.
        val json = shadowOf(scan).resultIntent.getStringExtra("com.talrolin.treasurebay.ms.BARCODE_RESULT")!!
        val fields = JSONObject(json)
        assertEquals("JOHN", fields.getString("FirstName"))
        assertEquals("DOE", fields.getString("LastName"))
        // DBB 01021990 is expected as 01/02/1990, and DAK 958151234 (after trimming) as its first
        // five digits, 95815.
        assertEquals("01/02/1990", fields.getString("DateOfBirth"))
        assertEquals("123 MAIN ST", fields.getString("AddressStreet"))
        assertEquals("SACRAMENTO", fields.getString("AddressCity"))
        assertEquals("95815", fields.getString("AddressPostalCode"))
        assertEquals("CA", fields.getString("AddressJurisdictionCode"))
        scanner.pause()
        assertTrue(shadowOf(camera).isReleased)

        // Hands MainActivity the very result intent the scanner set, as the system would when the
        // scanner returns.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scan).resultIntent)
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS)
        assertTrue(pageScript().contains("microBlinkResponse( $json )"))
    }

    @Test
    fun cancelledScanSendsNothingToThePage() {
        val started = pageAsksToScan()
        // A cancelled result carries no data intent at all, and it must not produce a response
        // script.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS)
        assertFalse(pageScript().contains("microBlinkResponse"))
    }
}
