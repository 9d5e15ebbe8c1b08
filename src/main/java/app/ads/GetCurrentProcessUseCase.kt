package app.ads

import android.app.ActivityManager
import android.content.Context
import android.os.Process

class GetCurrentProcessUseCase(private val context: Context) {

    /**
     * The running process entry with this process's pid, or null when the system does not list it.
     */
    fun execute(): ActivityManager.RunningAppProcessInfo? {
        val pid = Process.myPid()
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .runningAppProcesses
            ?.firstOrNull { it.pid == pid }
    }
}
