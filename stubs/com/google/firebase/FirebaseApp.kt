// Stand-in for Firebase core (com.google.firebase.FirebaseApp): one local app, no Google services.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {

    companion object {
        private val instance = FirebaseApp()

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = instance

        @JvmStatic
        fun getInstance(): FirebaseApp = instance
    }
}
