/*
 * Shown when connectPuzzle runs out of lives. It measures the time since startTime and, once level
 * 2 was reached, shows the last picked line with its poet. It then appends the player name, time
 * and level to the Firebase node "losers log". Retry restarts connectPuzzle with fresh lives and
 * level but with the line pool as it was left.
 */
package zero.poetry

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.database.FirebaseDatabase

class lossScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loss_screen)
        val logRef = FirebaseDatabase.getInstance().getReference().child("losers log")
        endTime = System.currentTimeMillis()
        val timing = endTime - startTime
        val min   = timing / 1000/60
        // Seconds left over after whole minutes, e.g. timing 125000 gives min 2 and sec 5.
        val sec   = ((timing - (min*1000*60))/1000) % 60
        // show the right answer with its poet
        if (level >= 2) {
            var Txt_Poet = findViewById<TextView>(R.id.Txt_Poet)
            Txt_Poet.setText("قال " + answerPoet + " :")

            // A copy, so that the shared list keeps its marker when this screen is made again.
            val answerLineList = ArrayList(zero.poetry.answerLineList)
            var numberOfWords = answerLineList.indexOf("*")
            answerLineList.remove("*")
            var answerWords = 0

            for (i in 0..answerLineList.size-1) {
                var tv_dynamic = TextView(this)
                tv_dynamic.setTextSize(25f)
                tv_dynamic.setText(answerLineList[i])
                tv_dynamic.setTextColor(Txt_Poet.textColors)
                tv_dynamic.setPadding(15, 0, 0, 0);

                // Words before the marker index fill the first layout and the rest fill the
                // second; inserting each at position 0 matches the order used in connectPuzzle.
                if (answerWords < numberOfWords) {
                    findViewById<LinearLayout>(R.id.Lay_Linear1).addView(tv_dynamic, 0)
                } else {

                    findViewById<LinearLayout>(R.id.Lay_Linear2).addView(tv_dynamic, 0)
                }
                answerWords += 1
            }

        }



        // For example, "*2min*5sec*1Level*".
        val completeTime    = "*" + min + "min" + "*" + sec + "sec" + "*" + level + "Level" + "*"
        try{
            // Each push adds a separate child with a new key, so name, time and separator become
            // three entries rather than one record.
            logRef.push().setValue(zero.poetry.user)
            logRef.push().setValue(completeTime)
            logRef.push().setValue("*******************")
        }
        catch (e:Exception){
            Toast.makeText(this@lossScreen ,"تعذر الوصول لقاعدة البيانات" , Toast.LENGTH_LONG).show()

        }


        findViewById<ImageButton>(R.id.imageButton_Retry).setBackgroundColor(Color.TRANSPARENT)

        findViewById<ImageButton>(R.id.imageButton_Retry).setOnClickListener {
            // all is not restored here, so lines already shown stay out of the pool until pickLine
            // restores it.
            lives = 4
            level = 1
            startTime = System.currentTimeMillis()
            val moveNext = Intent(this@lossScreen, connectPuzzle::class.java)
            startActivity(moveNext)
            finish()
        }

    }



}
