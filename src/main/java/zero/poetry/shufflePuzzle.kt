/*
 * Runs a word-ordering puzzle. pickLine draws a random line and shuffles its words, and
 * defineButtons turns the shuffled words into grid buttons. Tapping a button appends its word to
 * the answer rows, Clear rebuilds the board for the same line, and Check compares answer with
 * correctAnswer in order. A correct answer raises the shared level and loads another line; when
 * level reaches 8, whoPuzzle starts. A wrong answer costs one of the shared lives, redrawn by
 * lives(), and losing the last one opens lossScreen.
 */
package zero.poetry

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import java.util.Collections

import kotlinx.android.synthetic.main.activity_shuffle_puzzle.*

class shufflePuzzle : AppCompatActivity() {

    // Counts the words before the "*" separator, which make up the first half of the line.
    var numberOfWords = 0
    // Counts the words placed so far; it picks which row the next tapped word goes to.
    var answerWords = 0
    var lineString: String = ""
    var lineList: ArrayList<String> = ArrayList()
    var correctAnswer = ArrayList<String>()
    var lineListShuffled: ArrayList<String> = ArrayList()
    var buttonsindex = ArrayList<Button>()
    var answer = ArrayList<String>()
    var poet: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shuffle_puzzle)
        Txt_Level.text = "أعد ترتيب البيت"
        Lay_Grid.rowCount = 6
        Lay_Grid.columnCount = 4

        pickLine()
        // The buttons must be cleared before defineButtons, because the click listeners look
        // buttons up by position.
        buttonsindex.clear()
        defineButtons()
        lives()

        Btn_Clear.setOnClickListener {
            Lay_Linear1.removeAllViews()
            Lay_Linear2.removeAllViews()
            Lay_Grid.removeAllViews()
            buttonsindex.clear()
            answer.clear()
            answerWords = 0
            defineButtons()
            // Below level 7 the first-half words are shown again, since removeAllViews dropped
            // them. They are not among the buttons.
            if (level < 7) {
                for (i in 0..numberOfWords - 1) {

                    val tvDynamic = TextView(this)
                    tvDynamic.textSize = 25f
                    tvDynamic.text = lineList[i]
                    tvDynamic.setTextColor(Txt_Level.getTextColors())
                    tvDynamic.setPadding(15, 0, 0, 0)
                    Lay_Linear1.addView(tvDynamic, 0)
                    answerWords++
                    answer.add(tvDynamic.text.toString())
                }
                }
            }

        //check button
        Btn_Check.setOnClickListener {
            // ArrayList equality compares element by element, so the same words in another order
            // count as wrong.
            if (answer == correctAnswer) {
                Toast.makeText(this, "إجابة صحيحة, إنتقلت إلى المستوى التالي", Toast.LENGTH_LONG).show()
                level++

                Txt_Level.text = "أعد ترتيب البيت"
                Log.d("leveltest", "current lever is " + level)

                // With level now 8, score is level - 1 = 7.
                if (level == 8) {
                    val moveNext = Intent(this, whoPuzzle::class.java)
                    moveNext.putExtra("score", (level - 1).toString())
                    startActivity(moveNext)
                    finish()
                }
                Lay_Linear1.removeAllViews()
                Lay_Linear2.removeAllViews()
                Lay_Grid.removeAllViews()
                // This guard stops a new line from being drawn after the final level has handed
                // off to whoPuzzle.
                if (level < 8) {
                    pickLine()
                    buttonsindex.clear()
                    defineButtons()
                }
            } else {
                lives--
                lives()
                if (lives == 0) {
                    val moveNext = Intent(this, lossScreen::class.java)
                    startActivity(moveNext)
                    finish()
                } else {
                    Toast.makeText(this, "إجابة خاطئة", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    fun pickLine() {
        // When one line is left, both pools are refilled from their frozen copies before picking,
        // and a dialog is shown.
        if (all.size == 1) {
            all = ArrayList(freezedAll)
            allPoets = ArrayList(freezedAllPoets)
            var dialog = AlertDialog.Builder(this)
            dialog.setMessage("أحسنت صنعاً! لقد أنهيت جميع الأبيات")
                .show()
        }

        // Math.floor(random * size) gives an index from 0 to size - 1.
        lineString = all[Math.floor(Math.random() * all.size).toInt()]
        lineList = ArrayList(lineString.split("*"))
        poet = lineList[1]
        answerPoet = poet
        Txt_Poet.text = "قال $poet :"

        var lineStringNoPoet = lineString.replace("*${poet}*", "*")

        // For "w1 w2 * P * w3 w4", the poet is " P " and this yields [w1, w2, *, w3, w4]. The "*"
        // index, 2, becomes numberOfWords before the "*" is removed.
        lineList = ArrayList(lineStringNoPoet.split(" "))

        answerLineList = ArrayList(lineList)

        numberOfWords = lineList.indexOf("*")
        lineList.remove("*")

        correctAnswer = ArrayList(lineList)
        lineListShuffled = ArrayList(lineList)
        Collections.shuffle(lineListShuffled)

        answerWords = 0
        answer.clear()

        if (level < 7) {
            for (i in 0..numberOfWords - 1) {

                val tvDynamic = TextView(this)
                tvDynamic.textSize = 25f
                tvDynamic.text = lineList[i]
                tvDynamic.setTextColor(Txt_Level.getTextColors())
                tvDynamic.setPadding(15, 0, 0, 0)
                // Inserting each word at index 0 puts later words ahead of earlier ones in the
                // row's child order.
                Lay_Linear1.addView(tvDynamic, 0)
                // remove() drops only the first match, so only the pre-placed word leaves the
                // button pool.
                lineListShuffled.remove(lineList[i])
                answerWords++
                answer.add(tvDynamic.text.toString())

            }
            }

        // The used line is removed so it is not drawn again until the pool is refilled.
        all.remove(lineString)
        }

    fun defineButtons(){

        for (i in 0..lineListShuffled.size - 1) {
            val wordButton = Button(this)
            wordButton.textSize = 25f
            wordButton.text = lineListShuffled[i]
            wordButton.setTextColor(Txt_Level.getTextColors())
            wordButton.setBackgroundColor(Color.TRANSPARENT)
            // Rotating 180 degrees about the Y axis mirrors the button horizontally.
            wordButton.setRotationY(180f)
            Lay_Grid.addView(wordButton)
            buttonsindex.add(wordButton)

                }
        for (i in 0..lineListShuffled.size - 1) {
                    // Each listener captures its index i, so buttonsindex must stay aligned with
                    // lineListShuffled.
                    buttonsindex[i].setOnClickListener {
                        val tvDynamic = TextView(this)
                        tvDynamic.textSize = 25f
                        tvDynamic.text = buttonsindex[i].text
                        tvDynamic.setTextColor(Txt_Level.getTextColors())
                        tvDynamic.setPadding(15, 0, 0, 0)
                        // First-half slots fill Lay_Linear1; any words after that go to
                        // Lay_Linear2.
                        if (answerWords < numberOfWords) {
                            Lay_Linear1.addView(tvDynamic, 0)
                        } else {
                            Lay_Linear2.addView(tvDynamic, 0)
                        }
                        answerWords++
                        answer.add(tvDynamic.text.toString())
                        // Blanking the button and making it unclickable lets each word be used
                        // only once, until Clear rebuilds the buttons.
                        buttonsindex[i].text = ""
                        buttonsindex[i].isClickable = false
                    }

                }
            }

    fun lives() {
        Lay_Lives.removeAllViews()
        // One feather is drawn per remaining life. When lives is 0 the range 1..0 is empty, so
        // nothing is drawn.
        for (i in 1..lives) {
            val feather = ImageView(this)
            feather.setImageResource(R.drawable.featherlight)
            feather.layoutParams= LinearLayout.LayoutParams(70,120)
            Lay_Lives.addView(feather)
        }
    }
    override fun onBackPressed() {
        val dialog = AlertDialog.Builder(this)

        // The activity is left only if the positive button is chosen; the negative button just
        // closes the dialog.
        dialog.setMessage("هل تريد الخروج؟ المستوى لن يحفظ!")
            .setPositiveButton("نعم") { dialog, which ->
                super.onBackPressed()
            }
            .setNegativeButton("لا") { dialog, which -> }
            .show()
    }

}
