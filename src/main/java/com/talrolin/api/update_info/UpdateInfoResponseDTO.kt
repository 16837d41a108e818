/*
 * Holds update details returned by the update endpoint; every field is mutable and has a default.
 */
package com.talrolin.api.update_info

class UpdateInfoResponseDTO(
    var version: String = "",
    var build: Int = 0,
    var url: String = "",
    var title: String = "",
    var subTitle: String = "",
    var content: String = "",
    var doNotShowInReleaseMode: Boolean = false,
    var ignoreVersion: Int = -1,
    var mandatory: Boolean = false)
