package zero.poetry

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText

// Inside an activity, a plain "user" is the framework's Context.getUser(): name this one in full.
var user = ""
var all = ArrayList<String>()
var allPoets = ArrayList<String>()
/**
 * pickLine refills all and allPoets from these frozen copies.
 */
var freezedAll = ArrayList<String>()
var freezedAllPoets = ArrayList<String>()
var answerPoet = ""
var answerLineList = ArrayList<String>()
var lives = 0
var level = 0
var startTime: Long = 0
var endTime: Long = 0

class WelcomeScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_screen)

        findViewById<Button>(R.id.Btn_Start).setOnClickListener {
            zero.poetry.user = findViewById<EditText>(R.id.editText_user).text.toString()
            // Shipped lines look like "w1 w2 *poet* w3 w4", so the poet is the second field.
            all = ArrayList(resources.getStringArray(R.array.lines).asList())
            allPoets = ArrayList(all.map { it.split("*")[1] }.distinct())
            freezedAll = ArrayList(all)
            freezedAllPoets = ArrayList(allPoets)
            // start as the retry buttons do
            lives = 4
            level = 1
            startTime = System.currentTimeMillis()
            startActivity(Intent(this, connectPuzzle::class.java))
        }

        findViewById<Button>(R.id.Btn_SendLine).setOnClickListener {
            startActivity(Intent(this, sendLine::class.java))
        }
    }
}
