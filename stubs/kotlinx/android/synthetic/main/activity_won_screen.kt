// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from
// layout activity_won_screen; that plugin does not load in this compiler.
package kotlinx.android.synthetic.main.activity_won_screen

import android.app.Activity
import android.widget.ImageButton
import android.widget.TextView
import zero.poetry.R

val Activity.Txt_TimingMin: TextView get() = findViewById(R.id.Txt_TimingMin)
val Activity.Txt_TimingSec: TextView get() = findViewById(R.id.Txt_TimingSec)
val Activity.imageButton_Retry: ImageButton get() = findViewById(R.id.imageButton_Retry)
