package unnamed

/** The Elnovel SDK's storage, as [ElnovelImpl] declares it: [StatsStore]. */
typealias StatsStorage = StatsStore
