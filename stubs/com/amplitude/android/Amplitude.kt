// Stand-in for the Amplitude Android SDK client: tracks into memory like its core.
package com.amplitude.android

class Amplitude(val configuration: Configuration) : com.amplitude.core.Amplitude()
