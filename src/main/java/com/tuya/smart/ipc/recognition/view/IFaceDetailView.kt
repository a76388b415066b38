/*
 * Callbacks a face-detail screen implements to receive catalogs of face records, more catalogs, or
 * an error message.
 */
package com.tuya.smart.ipc.recognition.view

import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean

interface IFaceDetailView {
    fun showCatalog(catalogBeans: List<FaceDetailCatalogBean>)
    fun showMoreCatalog(catalogBeans: List<FaceDetailCatalogBean>)
    fun showError(errorMsg: String)
}
