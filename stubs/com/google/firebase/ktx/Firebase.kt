/* Stand-in for Firebase's ktx entry object (the receiver of Firebase.analytics and Firebase.messaging). */
package com.google.firebase.ktx

object Firebase
