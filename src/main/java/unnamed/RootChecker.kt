/*
 * Reports whether a su binary is present by running a shell script that prints true or false, and
 * maps true to Rooted.
 */
package unnamed

import java.io.BufferedReader
import java.io.InputStreamReader

class RootChecker : RootDetector {
    private lateinit var process: Process
    /**
     * Any exception while starting or reading the process yields NotRooted. The finally block
     * waits for the process to end and destroys it only on a zero exit code.
     */
    override suspend fun checkRoot(): RootStatus {
        try {
            val scriptContent = """
               su=`which su`;
               if [[ -x "${'$'}su" ]]
               then
                   echo "true"
               else
                   echo "false"
               fi
            """.trimIndent()

            process = Runtime.getRuntime().exec(arrayOf("sh", "-c", scriptContent))

            return BufferedReader(InputStreamReader(process.inputStream)).use {
                val readText = it.readText()
                // The output is trimmed, so the trailing newline from echo still matches.
                val isRooted = readText.trim() == "true"
                return if (isRooted) RootStatus.Rooted else RootStatus.NotRooted
            }
        } catch (e: Exception) {
            e.printStackTrace();
            return RootStatus.NotRooted
        } finally {
            if (::process.isInitialized) {
                val exitValue = process.waitFor();
                if (exitValue == 0) {
                    process.destroy()
                }
            }
        }
    }
}
