package unnamed

/**
 * The visitor file that older versions of the Elnovel SDK wrote in the app's files (one line,
 * fields separated by ';'); [ElnovelImpl] moves its visitor into [StatsStore] and deletes it.
 */
class LegacyStatsFile(version: Int) {
    val fileName: String = "elnovel_stats_$version"
}
