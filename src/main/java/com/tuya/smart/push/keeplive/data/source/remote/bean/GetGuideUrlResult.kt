/*
 * Holds the parsed guide-URL response, which fastjson fills from the "keepAliveGuideUrl" field.
 */
package com.tuya.smart.push.keeplive.data.source.remote.bean

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

data class GetGuideUrlResult @JSONCreator constructor(
    @JSONField(name = "keepAliveGuideUrl")
    var keepAliveGuideUrl: String?
)
