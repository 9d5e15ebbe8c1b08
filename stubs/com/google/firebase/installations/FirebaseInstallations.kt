// Stand-in for Firebase Installations: a fixed local installation id.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseInstallations private constructor() {

    /**
     * Fixed, already-completed id; Firebase generates a unique id per installation.
     */
    val id: Task<String>
        get() = Tasks.forResult(LOCAL_ID)

    companion object {
        const val LOCAL_ID = "local-installation-id"

        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance(): FirebaseInstallations = instance
    }
}
