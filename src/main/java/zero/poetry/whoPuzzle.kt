package zero.poetry

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_who_puzzle.*
import java.util.Collections

class whoPuzzle : AppCompatActivity() {
    //To hold the current line in string
    var lineString = ""
    //To hold the current line in string array
    var lineList = ArrayList<String>()
    //To hold buttons of poet names
    var buttonsindex = ArrayList<Button>()
    //To hold the current line's poet
    var poet = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_who_puzzle)
        //Setting layout
        Txt_Level.text="اختر صاحب البيت"
        Lay_Grid.rowCount=4
        Lay_Grid.columnCount=1
        pickLine()
        buttonsindex.clear()
        defineButtons()
        //Setting user lives
        lives()

    }


    var answerWords = 0
    var numberOfWords = 0
    fun pickLine(){
        // When one line is left, both lists are refilled from copies of the frozen lists, so the
        // removal below never shrinks the frozen ones.
        if(all.size==1){
            all= ArrayList(freezedAll)
            allPoets= ArrayList(freezedAllPoets)
            var builderWinning= AlertDialog.Builder(this)
            builderWinning.setMessage("أحسنت صنعاً! لقد أنهيت جميع الأبيات").show()

        }
        // Math.random() is below 1, so the index stays between 0 and size minus 1. The list all
        // must not be empty here.
        lineString = all[Math.floor(Math.random() * all.size).toInt()]//random line
        // The poet sits between the first two asterisks: "w1 w2 *P* w3 w4" splits into ["w1 w2 ",
        // "P", " w3 w4"].
        lineList = ArrayList(lineString.split("*"))//parsing to get the poet
        poet = lineList[1]//to hold the poet name
        answerPoet=poet //stores the answer poet
        // This leaves "w1 w2 * w3 w4", so the space split gives ["w1","w2","*","w3","w4"] and
        // indexOf("*") is 2. Without a space-separated "*", indexOf is -1 and every word goes to
        // the second row.
        var lineStringNoPoet = lineString.replace("*${poet}*","*")
        lineList = ArrayList(lineStringNoPoet.split(" "))//parsing the line
        answerLineList= ArrayList(lineList)//stores the answer line
        numberOfWords = lineList.indexOf("*")//Number of words in the first half of the line
        lineList.remove("*")
        answerWords = 0
        for (i: Int in 0..lineList.size - 1){
            val tvDynamic = TextView(this)
            tvDynamic.textSize = 25f
            tvDynamic.text = lineList[i]
            tvDynamic.setTextColor(Txt_Level.textColors)
            tvDynamic.setPadding(15,0,0,0)//allow space between words
            //constructing the line
            if(answerWords<numberOfWords){
                // Inserting at index 0 places each word before the ones already added, so each row
                // shows its words in reverse list order.
                Lay_Linear1.addView(tvDynamic, 0)
            }else{
                Lay_Linear2.addView(tvDynamic, 0)
            }
            answerWords++}
        // Only the first equal entry is removed.
        all.remove(lineString)//removing it so it can't be repeated

    }

    fun defineButtons(){
        var checkpoet =ArrayList<String>()
        checkpoet.add(poet)//to check so cannot be repeated
        val rightButton = Button(this)
        rightButton.textSize = 25f
        rightButton.text = poet
        rightButton.setTextColor(Txt_Level.textColors)
        rightButton.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        buttonsindex.add(rightButton)
        // allPoets needs at least three names other than poet, or this loop never ends.
        while (buttonsindex.size<4){
            val wrongPoet = allPoets[Math.floor(Math.random() * allPoets.size).toInt()]//to hold a random wrong option
            if (!checkpoet.contains(wrongPoet)){//to check the button is different
                checkpoet.add(wrongPoet)//add that to the checks
                val wrongButton = Button(this)
                wrongButton.textSize = 25f
                wrongButton.text = wrongPoet
                wrongButton.setTextColor(Txt_Level.textColors)
                wrongButton.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                buttonsindex.add(wrongButton)
            }
        }

        // Shuffling keeps the right answer from always being first in the grid.
        Collections.shuffle(buttonsindex)
        //constructing the buttons
        for (but in buttonsindex){
            but.rotationY=180f //to invert the text direction
            Lay_Grid.addView(but)

        }
        //needed to refer to each button index
        for (but in 0..buttonsindex.size-1 ){
            if(buttonsindex[but].text==poet){
                buttonsindex[but].setOnClickListener{
                    Toast.makeText(this, "إجابة صحيحة, إنتقلت إلى المستوى التالي", Toast.LENGTH_LONG).show()
                    level+=1
                    //if the level is 12 then the game has been won
                    if(level==12){
                        var moveNext = Intent(this,wonScreen::class.java)
                        // The level runs one above the number of solved lines, so reaching 12
                        // reports a score of 11.
                        moveNext.putExtra("score",(level-1).toString()) //getting the score
                        startActivity(moveNext)
                        finish()
                    }
                    Txt_Level.setText("اختر صاحب البيت")
                    Lay_Linear1.removeAllViews()
                    Lay_Linear2.removeAllViews()
                    Lay_Grid.removeAllViews()
                    //To move to the next question if the right option is chosen
                    if(level<12) {
                        pickLine()
                        // defineButtons adds buttons only until the list holds four, so the old
                        // buttons must be cleared first.
                        buttonsindex.clear()
                        defineButtons()
                    }
                }
            }
            if(buttonsindex[but].text!=poet){
                buttonsindex[but].setOnClickListener {
                    lives-=1
                    lives()
                    //if the user runs out of lives
                    if(lives==0){
                        var moveNext = Intent(this,lossScreen::class.java)
                        moveNext.putExtra("score",(level-1).toString()) //getting the score
                        startActivity(moveNext)
                        finish()
                    } else{
                    Toast.makeText(this, "إجابة خاطئة", Toast.LENGTH_LONG).show()
                }
                }
            }
        }


    }
        //updating the feathers when the lives change
    fun lives(){
        Lay_Lives.removeAllViews()
        // When lives is 0 or less the range is empty and no feathers are drawn.
        for (live in 1..lives){
            val feather = ImageView(this)
            feather.setImageResource(R.drawable.featherlight)
            // These sizes are in pixels.
            feather.layoutParams= LinearLayout.LayoutParams(70, 120)
            Lay_Lives.addView(feather)

        }

    }
    //to confirm exiting the game
    override fun onBackPressed() {
        var builderExit= AlertDialog.Builder(this)
        builderExit.setMessage("هل تريد الخروج؟ المستوى لن يحفظ!").setPositiveButton("نعم"){dialog, id ->
            //leave
            super.onBackPressed()}.setNegativeButton("لا"){dialog, id ->
            //do nothing
        }.show()

    }
    }
