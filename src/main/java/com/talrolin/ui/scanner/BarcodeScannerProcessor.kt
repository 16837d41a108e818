/*
 * Runs ML Kit barcode detection limited to PDF417 on images handed in by VisionProcessorBase, and
 * draws every detected barcode on the overlay. For each barcode holding driver license data, it
 * builds a JSON object of name, birth date and address fields. It returns that JSON to the hosting
 * activity as the RESULT_OK extra and finishes the activity. The scanner client is created in init
 * and closed in stop.
 */
package com.talrolin.ui.scanner

import android.app.Activity
import android.content.Intent
import com.framework.Logger
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import org.json.JSONObject

class BarcodeScannerProcessor(var context: Activity) : VisionProcessorBase<List<Barcode>>(context) {

    private val barcodeScanner: BarcodeScanner

    init {
        // Only PDF417 codes are decoded; other formats are not reported.
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_PDF417)
            .build()
        barcodeScanner = BarcodeScanning.getClient(options)
    }

    override fun stop() {
        super.stop()
        // Releases the ML Kit client after the base processor stops, so detectInImage must not be
        // called afterwards.
        barcodeScanner.close()
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> {
        // Detection is asynchronous and returns a Task with the barcodes found in this image.
        return barcodeScanner.process(image)
    }

    override fun onSuccess(barcodes: List<Barcode>, graphicOverlay: GraphicOverlay) {
        // An empty list is only logged; the loop below then does nothing and the activity stays
        // open.
        if (barcodes.isEmpty()) {
            Logger.d("LogTagForTest", "No barcode has been detected")
        }
        for (i in barcodes.indices) {
            val barcode = barcodes[i]
            graphicOverlay.add(BarcodeGraphic(graphicOverlay, barcode))

            //region PDF Barcode Parser
            if (barcode != null) {
                // Barcodes without parsed license data are drawn but produce no result.
                val myDriverLicense = barcode.getDriverLicense()
                if (myDriverLicense != null) {
                    val returnJSON = JSONObject()
                    returnJSON.put("FirstName", myDriverLicense.getFirstName() ?: "")
                    returnJSON.put("LastName", myDriverLicense.getLastName() ?: "")
                    val birthDate = myDriverLicense.getBirthDate()
                    // Expects at least 4 characters; shorter non-empty values make insert throw.
                    // An empty or null birth date omits DateOfBirth entirely.
                    if (birthDate != null && birthDate.length > 0) {
                        var myBirthDate = StringBuilder(birthDate)
                        // For example "01151990" becomes "01/151990" here, then "01/15/1990" after
                        // the insert at index 5.
                        myBirthDate.insert(2, "/")
                        myBirthDate.insert(5, "/")

                        returnJSON.put("DateOfBirth", myBirthDate.toString())
                    }
                    returnJSON.put("AddressStreet", myDriverLicense.getAddressStreet() ?: "")

                    returnJSON.put("AddressCity", myDriverLicense.getAddressCity() ?: "")
                    val stateZip = myDriverLicense.getAddressZip() ?: ""
                    // Keeps only the first five characters, so a ZIP+4 like "123456789" is sent as
                    // "12345"; a null ZIP becomes an empty string.
                    returnJSON.put("AddressPostalCode",
                        if (stateZip.length > 5) {
                            stateZip.substring(0, 5)
                        } else {
                            stateZip
                        }
                    )
                    returnJSON.put("AddressJurisdictionCode", myDriverLicense.getAddressState() ?: "")

                    val resultIntent = Intent()
                    // The JSON is passed as a string under this extra key; the caller has to parse
                    // it back.
                    resultIntent.putExtra("com.talrolin.treasurebay.ms.BARCODE_RESULT", returnJSON.toString())
                    context.setResult(Activity.RESULT_OK, resultIntent)
                    context.finish()
                }

            }
            //endregion

        }
    }

    override fun onFailure(e: Exception) {
        // Failures are only logged; no result is set, so scanning continues with later images.
        Logger.d("BarcodeScannerProcessor", "Barcode detection failed $e")
    }
}
