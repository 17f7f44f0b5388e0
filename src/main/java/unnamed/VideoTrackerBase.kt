package unnamed

/**
 * The base of the audience trackers that follow a video's playback (Médiamétrie's eStat tracker
 * of the article and video screens): a player helper hands its tracker to the player fragment it
 * shows, as the player's options.
 */
abstract class VideoTrackerBase
