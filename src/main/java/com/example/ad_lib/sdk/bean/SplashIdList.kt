package com.example.ad_lib.sdk.bean

/** Rows of two strings, as the remote config lists them. */
class SplashIdList : ArrayList<List<String>>()
