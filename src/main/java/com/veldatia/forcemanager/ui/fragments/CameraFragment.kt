/*
 * Runs a CameraX preview and still capture while the fragment's view exists, saves the shot to the
 * file behind CameraManagement.mImageCaptureUri, and then passes that same URI to UCrop as both
 * source and destination, so the crop overwrites the capture. onViewCreated wires the buttons and
 * calls startCamera, which waits for the ProcessCameraProvider on the main executor and binds the
 * preview and ImageCapture use cases. The lens and flash toggles change fragment state; the lens
 * toggle also rebinds the camera. The view binding is valid only between onCreateView and
 * onDestroyView, so the asynchronous capture callbacks must check it again before using it.
 */
package com.veldatia.forcemanager.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentCameraBinding
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.managers.CameraManagement
import com.veldatia.forcemanager.utils.DebugLog
import com.yalantis.ucrop.UCrop

import java.io.File

/**
 * Fragment that captures a photo with CameraX and then opens it in the UCrop editor.
 */
class CameraFragment : Fragment() {

    companion object {
        fun newInstance(): CameraFragment {
            return CameraFragment()
        }
    }

    private var _binding: FragmentCameraBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until the provider future completes and the use cases are built, so a tap on the
     * capture button before then does nothing.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Holds the bound camera for torch control; toggleFlash does nothing while this is null.
     */
    private var camera: Camera? = null

    /**
     * Read each time the selector is built, so a flip in toggleCamera takes effect on the next
     * startCamera.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Tracks the torch state this fragment last requested, not a value read back from the camera.
     */
    private var flashEnabled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Runs before setupUI and startCamera, so it happens before any capture can be requested.
        CameraManagement.clearCaptureUrl()
        setupUI()
        startCamera()
    }

    private fun setupUI() {
        with(binding) {
            // Camera capture button
            buttonTakePicture.setOnClickListener {
                takePhoto()
            }
            
            // Flash toggle
            buttonFlash.setOnClickListener {
                toggleFlash()
            }
            
            // Camera switch
            imagebuttonChangeCamera.setOnClickListener {
                toggleCamera()
            }
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // The listener runs on the main executor, so binding and view access in bindCameraUseCases
        // happen on the UI thread.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            bindCameraUseCases(cameraProvider)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
        // Set up preview
        val preview = Preview.Builder()
            .build()

        // Set up image capture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()

        // Select camera
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        // unbindAll lets startCamera run again from toggleCamera without stacking use cases; any
        // binding exception is only logged and is not rethrown.
        try {
            // Unbind all use cases before rebinding
            cameraProvider.unbindAll()

            // Bind use cases to camera
            camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                preview,
                imageCapture
            )

            // Connect preview use case to the PreviewView
            preview.setSurfaceProvider(binding.camera.surfaceProvider)

        } catch (e: Exception) {
            DebugLog.e("CameraFragment", "Use case binding failed", e)
        }
    }

    private fun takePhoto() {
        // Copies the field into a local non-null value for use in the capture call below.
        val imageCapture = imageCapture ?: return

        // Disable capture button while capturing
        binding.buttonTakePicture.isEnabled = false

        // Hide camera and show loading
        binding.rlCamera.visibility = View.GONE
        // bringToFront keeps the loading overlay above its sibling views while the camera layout
        // is hidden.
        binding.llLoading.apply {
            bringToFront()
            visibility = View.VISIBLE
        }

        // Requires mImageCaptureUri to have a path, because the !! throws before the capture
        // starts if it does not.
        val photoFile = File(CameraManagement.mImageCaptureUri.path!!)

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                // Restores the capture UI after a failure and returns silently if the view has
                // already been destroyed.
                override fun onError(exc: ImageCaptureException) {
                    val binding = _binding ?: return
                    binding.buttonTakePicture.isEnabled = true
                    binding.llLoading.visibility = View.GONE
                    binding.rlCamera.visibility = View.VISIBLE
                }

                // On success the loading overlay stays up and the button stays disabled while
                // control passes to the editor.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    launchImageEditor()
                }
            }
        )
    }

    private fun launchImageEditor() {
        try {
            // The save callback can arrive after the fragment is detached, so nothing is launched
            // if the fragment has no context or activity.
            val context = context ?: return
            val activity = activity ?: return
            
            // If the host activity implements ActivityResultManagerProvider,
            // prefer the centralized contract manager to launch UCrop and handle results.
            if (activity is ActivityResultManagerProvider) {
                val manager = activity.activityResultManager
                // Input and output are the same URI, so the cropped image replaces the captured
                // file.
                manager.launchUCrop(CameraManagement.mImageCaptureUri, CameraManagement.mImageCaptureUri)
                return
            }

            // Fallback: start UCrop activity for result
            val options = UCrop.Options().apply {
                setActiveControlsWidgetColor(ContextCompat.getColor(context, R.color.actionMajor_500))
            }

            // UCrop's result is delivered to the host activity's onActivityResult under the
            // request code passed to start.
            UCrop.of(CameraManagement.mImageCaptureUri, CameraManagement.mImageCaptureUri)
                .withMaxResultSize(4096, 4096)
                .withOptions(options)
                .start(activity, 69)

        } catch (e: Exception) {
            // Handle error - close the host activity
            (activity)?.setResult(Activity.RESULT_CANCELED, Intent())
            // Any exception from either launch path ends the host activity with RESULT_CANCELED
            // and an empty Intent.
            activity?.finish()
        }
    }

    private fun toggleFlash() {
        // Does nothing when no camera is bound or the bound camera reports no flash unit.
        camera?.cameraInfo?.let { cameraInfo ->
            if (cameraInfo.hasFlashUnit()) {
                flashEnabled = !flashEnabled
                // Uses the torch, which is a continuous light, rather than the ImageCapture flash
                // mode.
                camera?.cameraControl?.enableTorch(flashEnabled)

                // Update flash icon
                binding.buttonFlash.setImageResource(
                    if (flashEnabled) R.drawable.ic_flash_on else R.drawable.ic_flash_off
                )
            }
        }
    }

    private fun toggleCamera() {
        // For example, BACK becomes FRONT and FRONT becomes BACK; the result is read by the next
        // selector build.
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }

        // Rebind camera with new lens facing
        flashEnabled = false
        // Resets the flag and the icon together, so the rebound lens starts with both showing
        // flash off.
        binding.buttonFlash.setImageResource(R.drawable.ic_flash_off)
        startCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the binding getter and the capture callbacks from
        // touching a destroyed view.
        _binding = null
    }
   
}
