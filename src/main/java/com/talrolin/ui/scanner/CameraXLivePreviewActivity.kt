/*
 * Runs the ID-scan preview on the platform Camera API. On resume it opens the camera and feeds
 * every preview frame to a BarcodeScannerProcessor; on pause it stops the preview, releases the
 * camera and stops the processor. The camera permission is requested at most once per activity
 * instance, and without it nothing starts.
 */
package com.talrolin.ui.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.framework.Logger
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R

/**
 * The live camera preview of the ID scan: each preview frame goes to the BarcodeScannerProcessor,
 * which sets the result and finishes once a driver licence is read. The platform camera faces
 * front or back as the build says.
 */
@Suppress("DEPRECATION")
class CameraXLivePreviewActivity : AppCompatActivity() {
    private lateinit var graphicOverlay: GraphicOverlay
    private lateinit var previewView: SurfaceView
    private var camera: Camera? = null
    private var processor: BarcodeScannerProcessor? = null
    /**
     * Lives only in this instance and is not saved, so a recreated activity asks again.
     */
    private var permissionAsked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vision_live_preview)
        previewView = findViewById(R.id.preview_view)
        graphicOverlay = findViewById(R.id.graphic_overlay)
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else if (!permissionAsked) {
            // Asked once: the answer resumes this activity, and a refusal must not ask again.
            permissionAsked = true
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    private fun startCamera() {
        try {
            // A fresh processor is made on every start, because stop leaves the old one refusing
            // frames for good.
            val frameProcessor = BarcodeScannerProcessor(this)
            processor = frameProcessor
            val opened = Camera.open(cameraId())
            camera = opened
            opened.setPreviewDisplay(previewView.holder)
            // The preview size is read from the camera on every frame, and rotation is always
            // passed as 0.
            opened.setPreviewCallback { data, cam ->
                val size = cam.parameters.previewSize
                frameProcessor.processFrame(data, size.width, size.height, 0, graphicOverlay)
            }
            opened.startPreview()
        } catch (e: Exception) {
            Logger.e(TAG, "camera start failed", e, false)
        }
    }

    private fun stopCamera() {
        camera?.let {
            // Removing the callback before release ensures no frame callback reads parameters from
            // a released camera.
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
        processor?.stop()
        processor = null
    }

    /**
     * Returns the first camera whose facing matches CAMERA_FRONT; if none matches, or there are no
     * cameras, it returns id 0.
     */
    private fun cameraId(): Int {
        val facing = if (BuildConfig.CAMERA_FRONT) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == facing) return id
        }
        return 0
    }

    companion object {
        private const val TAG = "LivePreview"
        private const val CAMERA_REQUEST = 1
    }
}
