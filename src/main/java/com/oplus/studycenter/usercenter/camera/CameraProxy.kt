/*
 * Streams frames from one camera through camera2 into a 320x240 YUV ImageReader at a fixed 5 fps,
 * turns each frame into an ARGB bitmap and hands a copy to the callback. openCamera starts a
 * handler thread and requests the device. onOpened then builds the capture session, whose
 * onConfigured starts a repeating request. Frames arrive in the image listener on that same
 * thread. A one-permit semaphore serializes opening and releasing, and status gates both entry
 * points and frame handling. Device disconnect or error, or a failed repeating request, triggers
 * releaseCamera on an IO coroutine.
 */
package com.oplus.studycenter.usercenter.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import com.oplus.studycenter.common.ext.LogK
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * context is used only to look up the camera service, and imageDataCallback receives every
 * converted frame.
 */
class CameraProxy(val context: Context, val imageDataCallback: ImageDataCallback) {
    private val TAG = "CameraProxy"

    companion object {
        /**
         * 停止状态
         */
        const val STATUS_RELEASE = 0

        /**
         * 打开状态
         */
        const val STATUS_OPENED = 1
    }

    private var cameraManager: CameraManager? = null
    /**
     * Passed to openCamera as the string id "1".
     */
    private var cameraId = 1
    private var cameraDevice: CameraDevice? = null
    private var imageReader: ImageReader? = null
    /**
     * Fixes the reader size, so each frame is 320x240 = 76,800 pixels.
     */
    private val previewSize: Size = Size(320, 240)

    private var captureSession: CameraCaptureSession? = null
    private var captureRequest: CaptureRequest? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    /**
     * Written in onOpened and releaseCamera and read by the frame listener, so it is touched from
     * the caller's thread, the handler thread and IO coroutines.
     */
    private var status =
        STATUS_RELEASE
    /**
     * Used as both ends of the AE target range, giving Range(5, 5).
     */
    val FPS = 5 //帧率
    private val cameraOpenCloseLock = Semaphore(1)


    @SuppressLint("MissingPermission")
    fun openCamera() {
        // status only becomes OPENED in onOpened, so a second call made while an open is still
        // pending gets past this check and waits on the semaphore.
        if (status == STATUS_OPENED) return
        var permitHeld = false
        try {
            // The permit taken here is not released in this method unless starting the open
            // throws; otherwise one of the device callbacks releases it once the open completes
            // or fails. A second call made before then waits up to 2.5 s and returns if the open
            // is still pending.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return
            }
            permitHeld = true
            LogK.s(TAG, "openCamera  startTime： ${System.currentTimeMillis()}")
            // Must run before openCamera, because backgroundHandler is passed to it and to the
            // reader listener.
            startBackgroundThread()
            if (cameraManager == null) {
                cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            }
            cameraManager?.openCamera(cameraId.toString(), onDeviceStateCallback, backgroundHandler)
            // From here the permit belongs to a device callback, so a failure while creating the
            // reader below must not release it.
            permitHeld = false
            // onOpened may already be running on the handler thread, so createCameraCaptureSession
            // also creates the reader if it is still null.
            if (imageReader == null){
                imageReader =
                    ImageReader.newInstance(
                        previewSize.width,
                        previewSize.height,
                        ImageFormat.YUV_420_888,
                        4
                    )
            }
            imageReader?.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler)
            LogK.s(TAG, "openCamera  endTime： ${System.currentTimeMillis()}")
        } catch (e: Exception) {
            e.printStackTrace()
            if (permitHeld) cameraOpenCloseLock.release()
        }
    }

    /**
     * Returns at once while an open is still pending, since status is still RELEASE. Otherwise it
     * blocks without a timeout until the permit is free, then closes the device, the session and
     * the reader in that order.
     */
    fun releaseCamera() {
        if (status == STATUS_RELEASE) return
        try {
            cameraOpenCloseLock.acquire()
            // Set before anything is closed, so frames still arriving on the handler thread are
            // dropped by the listener's status check.
            status = STATUS_RELEASE
            LogK.s(TAG, "releaseCamera")
            cameraDevice?.let {
                it.close()
                cameraDevice = null
            }

            captureSession?.let {
                it.close()
                captureSession = null
            }

            imageReader?.let{
                // Detaching the listener first means no frame callback can reach a reader that is
                // being closed.
                it.setOnImageAvailableListener(null, null)
                imageReader?.close()
                imageReader = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cameraOpenCloseLock.release()
        }
    }

    private val onImageAvailableListener: ImageReader.OnImageAvailableListener =
        object : ImageReader.OnImageAvailableListener {
            override fun onImageAvailable(reader: ImageReader?) {
                if(status == STATUS_RELEASE) return
                try {
                    // acquireLatestImage returns the newest queued frame and drops older ones,
                    // which keeps the reader's four slots from filling up.
                    var image = reader?.acquireLatestImage()
                    LogK.s(TAG, "onImageAvailable 帧图：  $image， 时间： ${System.currentTimeMillis()}")
                    if (image != null) {
                        val bytes = BitmapUtils.convertYUV420ToARGB8888(image)
                        // setPixels reads with a stride of image.width, so the converted array
                        // must hold at least width*height ints, that is 76,800 for 320x240.
                        val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                        bitmap.setPixels(bytes, 0, image.width, 0, 0, image.width, image.height)
                        if (bitmap != null) {
                            LogK.s(TAG, "onImageAvailable 处理成bitmap时间： ${System.currentTimeMillis()}")
                            // The callback gets a separate mutable copy. The image is closed only
                            // after the callback returns, which frees its reader slot.
                            imageDataCallback.onImageAvailable(bitmap.copy(Bitmap.Config.ARGB_8888, true))
                            image.close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * All three callbacks run on backgroundHandler, as set up in openCamera.
     */
    private val onDeviceStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            LogK.s(TAG, "onOpened")
            // This returns the permit that openCamera took.
            cameraOpenCloseLock.release()
            cameraDevice = camera
            createCameraCaptureSession()
            status = STATUS_OPENED
        }

        override fun onDisconnected(camera: CameraDevice) {
            LogK.s(TAG, "onDisconnected")
            // The permit is still held only when the open never completed. releaseCamera blocks on
            // the semaphore, so it runs on an IO coroutine rather than the camera thread. In that
            // unfinished case status is still RELEASE, and the call returns at once.
            if (status != STATUS_OPENED) cameraOpenCloseLock.release()
            GlobalScope.launch(Dispatchers.IO) {
                releaseCamera()
            }
        }

        override fun onError(camera: CameraDevice, error: Int) {
            LogK.s(TAG, "Camera Open failed, error: $error")
            if (status != STATUS_OPENED) cameraOpenCloseLock.release()
            // Closed directly here because cameraDevice may not have been set yet if the error
            // arrives before onOpened.
            camera.close()
            GlobalScope.launch(Dispatchers.IO) {
                releaseCamera()
            }
        }
    }

    /**
     * Builds a preview request aimed at the reader surface, with the AE target range set to 5-5
     * fps and continuous-picture autofocus. It then requests a regular session that uses the same
     * request as its session parameters. The outcome arrives later in onSessionStateCallback.
     */
    private fun createCameraCaptureSession(
    ) {
        try {
            if (cameraDevice == null) return
            val captureRequestBuilder: CaptureRequest.Builder? =
                cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            if (imageReader == null){
                LogK.s(TAG, "imageReader==null")
                imageReader =
                    ImageReader.newInstance(
                        previewSize.width,
                        previewSize.height,
                        ImageFormat.YUV_420_888,
                        4
                    )
                imageReader?.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler)
            }
            // The block above ensures imageReader is non-null at this point.
            val surface = imageReader!!.surface
            captureRequestBuilder?.addTarget(surface)
            captureRequestBuilder?.set(
                CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                Range.create(FPS, FPS)
            )
            captureRequestBuilder?.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )
            val outputConfiguration = listOf(OutputConfiguration(surface))
            captureRequest = captureRequestBuilder?.build()
            cameraDevice?.createCaptureSession(
                SessionConfiguration(
                    SessionConfiguration.SESSION_REGULAR,
                    outputConfiguration,
                    { runnable ->
                        backgroundHandler!!.post(runnable)
                    },
                    onSessionStateCallback
                ).apply {
                    sessionParameters = captureRequest
                }
            )
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private val onSessionStateCallback = object : CameraCaptureSession.StateCallback() {
        override fun onConfigured(session: CameraCaptureSession) {
            LogK.s(TAG, "onConfigured  $captureRequest")
            try {
                captureSession = session
                captureRequest?.let {
                    // No capture callback is given, so frames are seen only through the
                    // ImageReader listener.
                    captureSession?.setRepeatingRequest(it, null, backgroundHandler)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                GlobalScope.launch(Dispatchers.IO) {
                    releaseCamera()
                }
            }
        }

        override fun onConfigureFailed(session: CameraCaptureSession) {
            LogK.s(TAG, "onConfigureFailed")
        }
    }

    /**
     * Creates the thread and handler on the first call and reuses them while backgroundThread is
     * non-null.
     */
    private fun startBackgroundThread() {
        LogK.s(TAG, "startBackgroundThread")
        if (backgroundThread == null) {
            backgroundThread = HandlerThread("CameraBackground")
            backgroundThread?.start()
            backgroundHandler = Handler(backgroundThread?.looper!!)
        }

    }


    /**
     * Called on the camera handler thread with a new mutable ARGB_8888 bitmap for each frame.
     */
    interface ImageDataCallback {
        fun onImageAvailable(bitmap: Bitmap)
    }
}
