/*
 * Robolectric tests that play the poetry game through real clicks, from the launcher through
 * connectPuzzle, shufflePuzzle and whoPuzzle to wonScreen or lossScreen. Each screen is built from
 * the intent the previous one started, so the tests follow the screen order the app itself picks.
 * The tests read and set the package-level game state (lives, level, user, all, allPoets,
 * startTime) directly. They read logs from the in-memory FirebaseDatabase tree. That tree is one
 * static instance, so entries from earlier tests stay and only the newest ones are checked.
 */
package zero.poetry

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GameTest {
    /**
     * Read fresh on every access. After the game starts, `all` should hold three fewer lines than
     * this, because those three went into the connect puzzle.
     */
    private val shipped get() = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.lines).toList()

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners are ready when it returns.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Builds whichever class the intent names. The `!!` fails on an intent that has no explicit
     * component.
     */
    private fun start(intent: Intent): Activity = open(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)

    // Opens the screen that [from] started last, as Android would.
    private fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

    /**
     * Runs queued main-looper work, such as the handlers that a dialog button posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Throws if the package has no launcher activity.
     */
    private fun launcher(): Activity =
        start(RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("zero.poetry")!!)

    /**
     * The cast fails the test if Start leads anywhere other than the connect puzzle.
     */
    private fun startGame(name: String): connectPuzzle {
        val welcome = launcher()
        welcome.findViewById<EditText>(R.id.editText_user).setText(name)
        welcome.findViewById<Button>(R.id.Btn_Start).performClick()
        return next(welcome) as connectPuzzle
    }

    // Gives the game state that the launcher's start gives, at another level.
    private fun state(atLevel: Int, withLives: Int) {
        // The click runs the launcher's reset (4 lives, level 1). The screen it starts is never
        // opened; level and lives are then overwritten.
        launcher().findViewById<Button>(R.id.Btn_Start).performClick()
        level = atLevel; lives = withLives
    }

    /**
     * Children keep insertion order, so takeLast gives the newest pushes. If there are fewer than
     * count entries, it returns all of them.
     */
    private fun log(name: String, count: Int) =
        FirebaseDatabase.getInstance().reference.child(name).children.values.map { it.value }.takeLast(count)

    // A word group's words: they are added at index 0, so the children stand in reverse.
    private fun words(group: LinearLayout) = (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }.reversed()

    /**
     * Tries every ordered pair of distinct non-empty word groups. It picks the first pair whose
     * joined words, written in List.toString form, are in threeLines exactly when right is true.
     * It throws if no such pair exists.
     */
    private fun pickPair(a: connectPuzzle, right: Boolean) {
        val groups = a.buttonsindex.distinct().filter { it.childCount > 0 }
        val (first, second) = groups.flatMap { x -> groups.filter { it != x }.map { x to it } }
            .first { (x, y) -> (words(x) + words(y)).toString() in a.threeLines == right }
        first.performClick(); second.performClick()
    }

    // lossScreen shows the line's poet, its first half in one row and its second in the other.
    private fun assertShowsLine(loss: lossScreen, poet: String, line: List<String>, firstHalf: Int) {
        // The poet label puts the poet's name between a fixed prefix and a colon.
        assertEquals("قال $poet :", loss.findViewById<TextView>(R.id.Txt_Poet).text.toString())
        val shown = listOf(R.id.Lay_Linear1, R.id.Lay_Linear2).map { words(loss.findViewById(it)) }
        // For a 7-word line with firstHalf 3, the rows must be words 0–2 and 3–6.
        assertEquals(listOf(line.take(firstHalf), line.drop(firstHalf)), shown)
    }

    private fun check(a: Activity) = a.findViewById<Button>(R.id.Btn_Check).performClick()

    /**
     * Hint words already fill the start of answer, so only the words after them are tapped, in
     * order. Tapping a word takes the first button with that text.
     */
    private fun solveShuffle(a: shufflePuzzle) {
        for (word in a.correctAnswer.drop(a.answer.size)) a.buttonsindex.first { it.text.toString() == word }.performClick()
        check(a)
    }

    private fun answerDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick(); idle()
    }

    @Test
    fun wholeGameFromTheLauncher() {
        val connect = startGame("زيد")
        assertEquals(listOf(4, 1, "زيد"), listOf(lives, level, user))
        assertEquals(shipped.size - 3, all.size)
        assertTrue(shipped.containsAll(all) && connect.threeLines.size == 3)
        repeat(6) { pickPair(connect, true); check(connect) }
        // peekNextStartedActivity leaves the intent queued, so next() can still open that screen.
        assertEquals("2", shadowOf(connect).peekNextStartedActivity().getStringExtra("score"))
        val shuffle = next(connect) as shufflePuzzle
        repeat(5) { solveShuffle(shuffle) }
        val who = next(shuffle) as whoPuzzle
        // Each right poet advances one level; four of them take the game from 8 to 12.
        repeat(4) { who.buttonsindex.first { it.text == who.poet }.performClick() }
        assertEquals("11", shadowOf(who).peekNextStartedActivity().getStringExtra("score"))
        assertTrue(next(who) is wonScreen)
        // Each finished game pushes three log entries, and the first of them is the player's name.
        assertEquals(listOf(4, 12, "زيد"), listOf(lives, level, log("Winners log", 3)[0]))
    }

    @Test
    fun connectPuzzleClearsWrongPairsCostFeathersAndLossRetries() {
        val connect = startGame("عمرو")
        connect.buttonsindex.first { it.childCount > 0 }.performClick()
        connect.findViewById<Button>(R.id.Btn_Clear).performClick()
        // Clear empties the answer and sets every group's background to colour 0. The cast fails
        // if a background is not a ColorDrawable.
        assertTrue(connect.answer.isEmpty() && connect.buttonsindex.all { (it.background as ColorDrawable).color == 0 })
        repeat(3) { pickPair(connect, true); check(connect) }
        // Three correct pairs move the game from level 1 to level 2, with no lives lost.
        assertEquals(listOf(2, 4), listOf(level, lives))
        // Each wrong pair costs one life, and the feather row loses one view with it. The fourth
        // wrong pair leaves 0 lives and starts the loss screen.
        for (left in 3 downTo 0) {
            pickPair(connect, false); check(connect)
            assertEquals(listOf(left, left), listOf(lives, connect.findViewById<LinearLayout>(R.id.Lay_Lives).childCount))
        }
        assertEquals("إجابة خاطئة", ShadowToast.getTextOfLatestToast())
        val loss = next(connect) as lossScreen
        // The middle entry records the time taken and the level reached, here 0 minutes, 0 seconds
        // and level 2.
        assertEquals(listOf("عمرو", "*0min*0sec*2Level*", "*******************"), log("losers log", 3))
        assertShowsLine(loss, connect.poet, connect.lineList, connect.numberOfWords)
        // Made again, as when the phone is turned, it still splits the line in two.
        assertShowsLine(open(lossScreen::class.java), connect.poet, connect.lineList, connect.numberOfWords)
        // Retry resets the game to 4 lives and level 1 and restarts at the connect puzzle.
        loss.findViewById<View>(R.id.imageButton_Retry).performClick()
        assertEquals(listOf(4, 1), listOf(lives, level))
        assertTrue(next(loss) is connectPuzzle)
    }

    @Test
    fun shufflePuzzleHintsClearsAndCostsLivesUntilLoss() {
        state(6, 2)
        val shuffle = open(shufflePuzzle::class.java)
        val line = shuffle.correctAnswer
        val hint = shuffle.numberOfWords
        val grid = shuffle.findViewById<GridLayout>(R.id.Lay_Grid)
        val first = shuffle.findViewById<LinearLayout>(R.id.Lay_Linear1)
        assertEquals("قال ${shuffle.poet} :", shuffle.findViewById<TextView>(R.id.Txt_Poet).text.toString())
        // The first numberOfWords words are shown filled in the first row. The rest wait as
        // buttons in the grid.
        assertEquals(listOf(hint, line.size - hint), listOf(first.childCount, grid.childCount))
        shuffle.buttonsindex.first { it.text.isNotEmpty() }.performClick()
        shuffle.findViewById<Button>(R.id.Btn_Clear).performClick()
        // Clear removes only tapped words; the hint words stay in the answer.
        assertEquals(line.take(hint), shuffle.answer)
        assertEquals(listOf(hint, line.size - hint), listOf(first.childCount, grid.childCount))
        // Tapping the remaining words in reverse order gives a wrong answer, so one life is lost
        // and lives go from 2 to 1.
        for (word in line.drop(hint).reversed()) shuffle.buttonsindex.first { it.text.toString() == word }.performClick()
        check(shuffle)
        assertEquals(1, lives)
        shuffle.findViewById<Button>(R.id.Btn_Clear).performClick()
        solveShuffle(shuffle)
        assertEquals(7, level)
        // Solving loads the next line: the first row empties and the grid holds every word of the
        // new line.
        assertEquals(listOf(0, shuffle.correctAnswer.size), listOf(first.childCount, grid.childCount))
        // Checking an empty answer costs the last life and leads to the loss screen.
        check(shuffle)
        assertShowsLine(next(shuffle) as lossScreen, shuffle.poet, shuffle.correctAnswer, shuffle.numberOfWords)
    }

    @Test
    fun whoPuzzleOffersFourPoetsAndWrongOnesCostLives() {
        state(8, 2)
        val who = open(whoPuzzle::class.java)
        val names = who.buttonsindex.map { it.text.toString() }
        assertEquals(4, who.findViewById<GridLayout>(R.id.Lay_Grid).childCount)
        // Four distinct names, one of which is the right poet.
        assertTrue(names.distinct().size == 4 && who.poet in names)
        val wrong = who.buttonsindex.filter { it.text != who.poet }
        wrong[0].performClick()
        // A wrong poet costs a life but leaves the level at 8.
        assertEquals(listOf(1, 8), listOf(lives, level))
        wrong[1].performClick()
        assertTrue(next(who) is lossScreen)
    }

    @Test
    fun wonScreenShowsTheTimeLogsAndRetries() {
        user = "هند"; level = 12
        // 125,400 ms is 125.4 s, which shows as 2 minutes and 5 seconds. The fraction of a second
        // is dropped.
        startTime = System.currentTimeMillis() - 125_400
        val won = open(wonScreen::class.java)
        assertEquals("2 دقيقة", won.findViewById<TextView>(R.id.Txt_TimingMin).text.toString())
        // The seconds text keeps its trailing space.
        assertEquals("و 5 ثانية ", won.findViewById<TextView>(R.id.Txt_TimingSec).text.toString())
        assertEquals(listOf("هند", "*2min*5sec*", "*******************"), log("Winners log", 3))
        won.findViewById<View>(R.id.imageButton_Retry).performClick()
        assertEquals(listOf(4, 1), listOf(lives, level))
        assertTrue(next(won) is connectPuzzle)
    }

    @Test
    fun sendLineFromTheLauncherSubmitsTrimmedLinesOnly() {
        val welcome = launcher()
        welcome.findViewById<Button>(R.id.Btn_SendLine).performClick()
        val send = next(welcome) as sendLine
        val field = send.findViewById<EditText>(R.id.editText_line)
        // Surrounding spaces are trimmed before the line is stored as one pushed entry, and the
        // field is cleared.
        field.setText("  قفا نبك *امرؤ القيس* من ذكرى  ")
        send.findViewById<Button>(R.id.button_send_email).performClick()
        assertEquals(listOf("قفا نبك *امرؤ القيس* من ذكرى"), log("submitted_lines", 1))
        assertEquals("سيتم إضافة البيت بعد التحقق من سلامته.شكرا", ShadowToast.getTextOfLatestToast())
        assertEquals("", field.text.toString())
        // This is the live child map, so a push on the second click would show in its later size.
        val submitted = FirebaseDatabase.getInstance().reference.child("submitted_lines").children
        val before = submitted.size
        field.setText("   ")
        send.findViewById<Button>(R.id.button_send_email).performClick()
        assertEquals(before, submitted.size)
    }

    @Test
    fun backInAPuzzleAsksFirst() {
        // Each puzzle is opened at a level in its own range.
        for ((type, atLevel) in listOf(connectPuzzle::class.java to 1, shufflePuzzle::class.java to 3, whoPuzzle::class.java to 8)) {
            state(atLevel, 4)
            val puzzle = open(type)
            puzzle.onBackPressed()
            // Cancel leaves the puzzle running; confirming on the second press finishes it.
            answerDialog(DialogInterface.BUTTON_NEGATIVE)
            assertFalse(puzzle.isFinishing)
            puzzle.onBackPressed()
            answerDialog(DialogInterface.BUTTON_POSITIVE)
            assertTrue(puzzle.isFinishing)
        }
    }

    @Test
    fun pickLineRefillsTheLinesWhenOneIsLeft() {
        state(1, 4)
        // Leaves one line, and its poet, taken from the second field of the line split on "*".
        all = arrayListOf(shipped[0]); allPoets = arrayListOf(shipped[0].split("*")[1])
        open(connectPuzzle::class.java)
        // Opening the puzzle with one line left refills `all` from the shipped lines, less the
        // three it then deals. It resets allPoets to freezedAllPoets and shows a message dialog.
        assertEquals(shipped.size - 3, all.size)
        assertEquals(freezedAllPoets, allPoets)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("أحسنت صنعاً! لقد أنهيت جميع الأبيات", message.text.toString())
    }
}
