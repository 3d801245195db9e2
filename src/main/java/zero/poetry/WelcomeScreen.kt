package zero.poetry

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
