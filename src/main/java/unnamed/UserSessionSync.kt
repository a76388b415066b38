package unnamed

import android.src.main.kotlin.com.example.tuya_smart_merchant_user.handler.MerchantUser
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk

class UserSessionSync {

    /**
     * Converts the map to a MerchantUser with fastjson, then updates the stored user in place or
     * builds a new one from the map. Returns whatever saveUser reports, or false when no user is
     * stored and the map has no session to build one from.
     */
    fun updateUser(userMap: HashMap<*,*>): Boolean {
        var user = TuyaHomeSdk.getUserInstance().user

        val userJSONString = JSON.toJSONString(userMap)
        val merchantUser = JSON.parseObject(userJSONString, MerchantUser::class.java)
        val sessionVO = merchantUser.userSession

        val currentUser = user
        // Fields are copied only when the map yields both a MerchantUser and a userSession.
        // Otherwise the stored user is saved unchanged.
        if (currentUser != null) {
             merchantUser?.let{ mUser ->
                 sessionVO?.let{ sVO->
                     currentUser.regFrom = sVO.regFrom
                     currentUser.username = sVO.username
                     currentUser.sid = sVO.sid
                     currentUser.uid = sVO.uid
                     // Service, ecode, mobile, userType, productCount, email, timezone, tempUnit
                     // and snsNickname come from the top level of the map. The rest come from its
                     // session part.
                     currentUser.service = mUser.service
                     currentUser.ecode = mUser.ecode
                     currentUser.nickName = sVO.nickName
                     currentUser.phoneCode = sVO.phoneCode
                     currentUser.partnerIdentity = sVO.partnerIdentity
                     currentUser.mobile = mUser.mobile
                     currentUser.userType = mUser.userType
                     currentUser.productCount = mUser.productCount
                     currentUser.email = mUser.email
                     currentUser.domain = sVO.domain
                     currentUser.headPic = sVO.headPic
                     currentUser.timezoneId = mUser.timezoneId
                     currentUser.dataVersion = sVO.dataVersion
                     currentUser.tempUnit = mUser.tempUnit
                     currentUser.snsNickname = mUser.snsNickname
                } }
        } else {
            // No stored user yet: build one from the session part of the map
            val userSessionVO = JSON.toJSONString((userMap)?.get("userSessionVO"))
            // The "userSessionVO" entry is serialized again and parsed as a User. The top-level
            // merchant fields then overwrite the matching fields on it. Without that entry there is
            // no session to build a user from: nothing is saved and false is returned.
            user = JSON.parseObject(userSessionVO, User::class.java)?.let {mU ->
                 mU.email = merchantUser.email
                 mU.service = merchantUser.service
                 mU.ecode = merchantUser.ecode
                 mU.mobile = merchantUser.mobile
                 mU.userType = merchantUser.userType
                 mU.productCount = merchantUser.productCount
                 mU.email = merchantUser.email
                 mU.timezoneId = merchantUser.timezoneId
                 mU.tempUnit = merchantUser.tempUnit
                 mU.snsNickname = merchantUser.snsNickname
                 mU
            } ?: return false
        }
        return TuyaHomeSdk.getUserInstance().saveUser(user)
    }

    /**
     * Returns the result of removeUser.
     */
    fun clearUser(): Boolean {
        return TuyaHomeSdk.getUserInstance().removeUser()
    }
}
