// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from
// layout activity_send_line; that plugin does not load in this compiler.
package kotlinx.android.synthetic.main.activity_send_line

import android.app.Activity
import android.widget.EditText
import zero.poetry.R

val Activity.editText_line: EditText get() = findViewById(R.id.editText_line)
