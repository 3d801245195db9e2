/*
 * Lets the user type a line of verse and appends it, trimmed, as a new child under the
 * "submitted_lines" node of the Firebase Realtime Database. Each tap on the send button handles
 * one submission.
 */
package zero.poetry

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.google.firebase.database.FirebaseDatabase
import kotlinx.android.synthetic.main.activity_send_line.*

class sendLine : AppCompatActivity() {

    lateinit var line: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_line)

        var database = FirebaseDatabase.getInstance()
        var linesRef = database.reference
            .child("submitted_lines")

        findViewById<Button>(R.id.button_send_email).setOnClickListener {
            line = editText_line.getText().toString()
            // Trimming first means a blank or whitespace-only entry has length 0 and is skipped
            // silently, with no toast and no write.
            line = line.trim()

            if (line.length != 0) {
                Toast.makeText(this, "سيتم إضافة البيت بعد التحقق من سلامته.شكرا", Toast.LENGTH_LONG).show()
                // The field is cleared before the write is attempted, so the typed text is gone
                // even when the write fails.
                editText_line.setText("")

                try {
                    // push() creates a new unique child key, so submissions never overwrite each
                    // other. setValue runs asynchronously, so the catch sees only exceptions
                    // thrown at call time, not a write rejected later.
                    linesRef.push().setValue(line)
                } catch (e: Exception) {
                    Toast.makeText(this, "تعذر الوصول لقاعدة البيانات", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
