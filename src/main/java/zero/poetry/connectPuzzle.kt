/*
 * Runs the line-matching round. NewGame fills the layout lists, then calls pickLine three times
 * and defineButtons once. Each pickLine draws a line from the shared pool and splits its words at
 * the marker into two word groups, placed in two of six randomly chosen layouts. Taps append a
 * group's words to answer, and Check compares the joined list with threeLines. The shared lives,
 * level, answerPoet and answerLineList values carry state to lossScreen, and starting from level
 * 1, two solved rounds hand control to shufflePuzzle.
 */
package zero.poetry

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_connect_puzzle.*

class connectPuzzle : AppCompatActivity() {
    // Index of the marker in the current line, which is the count of words in its first group;
    // e.g. "w1 w2 * w3 w4" gives 2.
    var numberOfWords = 0
    // Lines solved in the current round; reaching 3 ends the round.
    var subAnswers = 0
    var lineString = ""
    var lineList   = ArrayList<String>()
    // Each picked line's word list in its List.toString() form, e.g. "[w1, w2, w3, w4]", so it can
    // be matched against answer.toString().
    var threeLines = ArrayList<String>()
    var buttonsindex    = ArrayList<LinearLayout>()
    var poet     = ""
    var answer          = ArrayList<String>()
    // Layouts still free to receive a word group; pickLine removes each layout it fills, so six
    // layouts cover three lines of two groups.
    var firstPart       = ArrayList<LinearLayout>()
    var groupWords      = ArrayList<String>()
    // Groups tapped since the last Check or Clear; a correct Check empties exactly these layouts.
    var buttonsPressed  = ArrayList<LinearLayout>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_puzzle)
        Txt_Level.setText("وفق بين صدر البيت وعجزه")
        // draw the remaining lives
        lives()
        NewGame()

        findViewById<Button>(R.id.Btn_Check).setOnClickListener {
            // reset buttons "words"
            for (i in 0..buttonsindex.size-1) {
                buttonsindex[i].setBackgroundColor(Color.TRANSPARENT)
                buttonsindex[i].setClickable(true)
            }

            // Matches only when the groups were tapped first half, then second half, so their
            // words rebuild a picked line in order.
            if (threeLines.contains(answer.toString())) {
                for (i in 0..buttonsPressed.size-1) {
                    buttonsPressed[i].removeAllViews()
                }
                subAnswers += 1
            } else {
                lives -= 1
                lives()
                Toast.makeText(this@connectPuzzle , "إجابة خاطئة",Toast.LENGTH_LONG).show()
                // in case of losing
                if (lives == 0) {
                    val moveNext = Intent(this@connectPuzzle, lossScreen::class.java)
                    startActivity(moveNext)
                    finish()
                }
            }

            if (subAnswers == 3) {
                level += 1
                Toast.makeText(this@connectPuzzle , "إجابة صحيحة, إنتقلت إلى المستوى التالي",Toast.LENGTH_LONG).show()
                Txt_Level.setText("وفق بين صدر البيت وعجزه")
                // At level 3 no new lines are drawn, because the branch below leaves for
                // shufflePuzzle.
                if (level < 3)
                    NewGame()
                subAnswers = 0
            }
            // after level 3 is reached, move on to the shuffle puzzle
            if (level == 3) {
                val moveNext = Intent(this@connectPuzzle, shufflePuzzle::class.java)
                // The score passed on is the number of completed rounds, which is 2 when level
                // first equals 3.
                moveNext.putExtra("score", (level - 1).toString())
                startActivity(moveNext)
                finish()

            }

            // Cleared after every Check, right or wrong, so the next attempt starts from no
            // selection.
            answer.clear()
            buttonsPressed.clear()

        }


        // Drops the current selection without costing a life; already solved groups stay empty.
        findViewById<Button>(R.id.Btn_Clear).setOnClickListener {

            answer.clear()
            buttonsPressed.clear()

            for (i in 0..buttonsindex.size-1) {
                buttonsindex[i].setBackgroundColor(Color.TRANSPARENT)
                buttonsindex[i].setClickable(true)
            }
        }




    }

    //selecting line and splitting its words across the word groups
    fun pickLine() {
        // if only one line is left, restore all lines from the frozen copy and congratulate.
        if (all.size == 1) {
            all = ArrayList(freezedAll)
            allPoets = ArrayList(freezedAllPoets)
            var dialog = AlertDialog.Builder(this)
            dialog.setMessage("أحسنت صنعاً! لقد أنهيت جميع الأبيات")
            dialog.show()
        }
        // The random index falls in 0 until all.size, so any remaining line can be drawn.
        lineString = all[Math.floor(Math.random() * all.size).toInt()]
        lineList = ArrayList(lineString.split("*"))
        poet = lineList[1]
        answerPoet = poet
        // Removing the poet leaves a single marker between the halves, e.g. "w1 w2 *poet* w3 w4"
        // becomes "w1 w2 * w3 w4".
        var lineStringNoPoet = lineString.replace("*" + poet + "*", "*")
        // Splitting on spaces makes the marker its own element, e.g. [w1, w2, *, w3, w4].
        lineList = ArrayList(lineStringNoPoet.split(" "))
        // lossScreen shows the last line picked from level 2 on.
        answerLineList = ArrayList(lineList)
        numberOfWords = lineList.indexOf("*")

        lineList.remove("*")
        threeLines.add(lineList.toString())


        // creating buttons linear lay with the words
        var lineFirstPart = firstPart[Math.floor(Math.random() * firstPart.size).toInt()]
        firstPart.remove(lineFirstPart)
        for (i in 0..lineList.size-1) {
            var tv_dynamic = TextView(this)
            tv_dynamic.setTextSize(25f)
            tv_dynamic.setText(lineList[i])
            tv_dynamic.setTextColor(Txt_Level.textColors)
            tv_dynamic.setPadding(15, 0, 0, 0);
            // Each word is inserted at position 0, so the children are stored in reverse word
            // order.
            lineFirstPart.addView(tv_dynamic, 0)
            if (i == numberOfWords - 1) {
                lineFirstPart = firstPart[Math.floor(Math.random() * firstPart.size).toInt()]
                firstPart.remove(lineFirstPart)
            }
        }
        // Removes the drawn line from the pool so later picks do not repeat it until the pool is
        // restored.
        all.remove(lineString)
    }

    //listen for all buttons "each words group"
    fun defineButtons() {
        var wordView = TextView(this)
        for (i in 0..buttonsindex.size-1) {
            buttonsindex[i].setClickable(true)
            val index = i
            // The copy in index keeps each listener tied to its own layout.
            buttonsindex[i].setOnClickListener {

                // mark button "words" as pressed
                buttonsindex[index].setClickable(false)
                buttonsindex[index].setBackgroundColor(Color.parseColor("#C0C0C0"))

                // scanning for the word pressed extracting and storing it in groupWords then in answer then storing buttonsPressed (later will be cleared out).
                for (i in 0..buttonsindex[index].childCount-1) {
                    wordView      = buttonsindex[index].getChildAt(i) as TextView
                    // Inserting at the front undoes the reversed child order from pickLine, so
                    // groupWords holds the words in line order.
                    groupWords.add(0 , wordView.text.toString())
                }
                answer.addAll(groupWords)
                groupWords.clear()
                buttonsPressed.add(buttonsindex[index])
            }
        }
    }

    //lives
    fun lives() {
        findViewById<LinearLayout>(R.id.Lay_Lives).removeAllViews()
        // Redraws one feather per remaining life from the shared lives count; at 0 the range is
        // empty and no feather is shown.
        for (i in 1..lives) {
            var feather = ImageView(this)
            feather.setImageResource(R.drawable.featherlight)
            feather.setLayoutParams(LinearLayout.LayoutParams(70, 120))
            findViewById<LinearLayout>(R.id.Lay_Lives).addView(feather)
        }
    }

    // Must run before any tap, since it sets up the layout lists and listeners that Check and
    // Clear use.
    fun NewGame() {
        firstPart.add(findViewById<LinearLayout>(R.id.Lay_Linear1))
        firstPart.add(findViewById<LinearLayout>(R.id.Lay_Linear2))
        firstPart.add(findViewById<LinearLayout>(R.id.Lay_Linear3))
        firstPart.add(findViewById<LinearLayout>(R.id.Lay_Linear4))
        firstPart.add(findViewById<LinearLayout>(R.id.Lay_Linear5))
        firstPart.add(findViewById<LinearLayout>(R.id.Lay_Linear6))

        buttonsindex.add(findViewById<LinearLayout>(R.id.Lay_Linear1))
        buttonsindex.add(findViewById<LinearLayout>(R.id.Lay_Linear2))
        buttonsindex.add(findViewById<LinearLayout>(R.id.Lay_Linear3))
        buttonsindex.add(findViewById<LinearLayout>(R.id.Lay_Linear4))
        buttonsindex.add(findViewById<LinearLayout>(R.id.Lay_Linear5))
        buttonsindex.add(findViewById<LinearLayout>(R.id.Lay_Linear6))

        // pickLine is called 3 times to select 3 lines
        pickLine(); pickLine(); pickLine();
        // define buttons for selected lines
        defineButtons()
    }

    // pressing back will ask
    override fun onBackPressed() {
        var dialog = AlertDialog.Builder(this)
        dialog.setMessage("هل تريد الخروج؟ المستوى لن يحفظ!")
        // Only the positive choice calls super.onBackPressed and leaves; the negative one just
        // closes the dialog.
        dialog.setPositiveButton("نعم") { dialog, i ->
            super.onBackPressed()
        }.setNegativeButton("لا") { dialog, i -> }.show()
    }
}
