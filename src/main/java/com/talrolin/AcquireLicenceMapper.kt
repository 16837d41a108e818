package com.talrolin

import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO

/**
 * The page hands the licence over as plain text.
 */
fun mapAcquireLicenseResponse(license: String): AcquireLicenceResponseDTO = AcquireLicenceResponseDTO(license)
