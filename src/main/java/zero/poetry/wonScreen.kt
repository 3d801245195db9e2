/*
 * Works out how long the game took, from the shared startTime to now, and shows it in minutes and
 * seconds. It pushes the user, that time and a separator line under "Winners log" in the Firebase
 * database. On retry it resets the shared lives, level and startTime before opening connectPuzzle.
 */
package zero.poetry

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.google.firebase.database.FirebaseDatabase
import kotlinx.android.synthetic.main.activity_won_screen.*

class wonScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_won_screen)
        //making reference to the logs
        val logRef = FirebaseDatabase.getInstance().reference.child("Winners log")
        //calculating time
        endTime= System.currentTimeMillis()
        var timing = endTime-startTime
        var min = (timing/1000)/60
        // Seconds are what is left after whole minutes; for example, 125500 ms gives min 2 and sec
        // (125500 - 120000) / 1000 = 5.
        var sec = ((timing-(60*min*1000))/1000)%60
        Txt_TimingMin.setText("$min دقيقة")
        Txt_TimingSec.setText("و $sec ثانية ")
        var completeTime="*${min}min*${sec}sec*"


        try {
            //throw the logs in the database
            logRef.push().setValue(zero.poetry.user)
            // Each push() creates a new child key, so the three values are stored as separate
            // entries in push order.
            logRef.push().setValue(completeTime)
            logRef.push().setValue("*******************")
        }catch (e:Exception){
            Toast.makeText(this,"تعذر الوصول لقاعدة البيانات",Toast.LENGTH_LONG).show()
        }

        //replay
        imageButton_Retry.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        imageButton_Retry.setOnClickListener {
            //reset variables
            lives = 4
            // These shared values are reset before connectPuzzle starts, so the next game does not
            // carry over the finished game's state.
            level = 1
            startTime = System.currentTimeMillis()
            var moveNext = Intent(this,connectPuzzle::class.java)
            startActivity(moveNext)
            finish()
        }

    }



}
