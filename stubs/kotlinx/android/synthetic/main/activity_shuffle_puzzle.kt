// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from
// layout activity_shuffle_puzzle; that plugin does not load in this compiler.
package kotlinx.android.synthetic.main.activity_shuffle_puzzle

import android.app.Activity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import zero.poetry.R

val Activity.Txt_Level: TextView get() = findViewById(R.id.Txt_Level)
val Activity.Txt_Poet: TextView get() = findViewById(R.id.Txt_Poet)
val Activity.Lay_Grid: GridLayout get() = findViewById(R.id.Lay_Grid)
val Activity.Lay_Lives: LinearLayout get() = findViewById(R.id.Lay_Lives)
val Activity.Lay_Linear1: LinearLayout get() = findViewById(R.id.Lay_Linear1)
val Activity.Lay_Linear2: LinearLayout get() = findViewById(R.id.Lay_Linear2)
val Activity.Btn_Check: Button get() = findViewById(R.id.Btn_Check)
val Activity.Btn_Clear: Button get() = findViewById(R.id.Btn_Clear)
