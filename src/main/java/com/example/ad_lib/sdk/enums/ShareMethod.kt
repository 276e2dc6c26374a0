/*
 * Five share targets, each named by a Type_ constant.
 */
package com.example.ad_lib.sdk.enums

enum class ShareMethod {
    Type_FaceBook, Type_WhatsApp, Type_System, Type_Messenger, Type_Twitter
}
