package com.tuya.smart.ipc.recognition.bean

/**
 * Face detail catalog
 * @param beanList record list
 * @param date catalog date
 */
data class FaceDetailCatalogBean(
    var beanList: List<FaceRecordAllBean>,
    var date: String
)
