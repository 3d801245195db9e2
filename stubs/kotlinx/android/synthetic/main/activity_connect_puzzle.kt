// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from
// layout activity_connect_puzzle; that plugin does not load in this compiler.
package kotlinx.android.synthetic.main.activity_connect_puzzle

import android.app.Activity
import android.widget.TextView
import zero.poetry.R

val Activity.Txt_Level: TextView get() = findViewById(R.id.Txt_Level)
