// Stand-in for Firebase App Check's token: carries the fixed local token string.
package com.google.firebase.appcheck

class AppCheckToken(val token: String)
