/*
 * Event listener that sends each player event to one of four static handlers on the video view,
 * fixed by the index given at construction.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BaseVideoView;

public final class VideoEventListener implements EventListener {
   public final int handlerIndex;
   public final BaseVideoView videoView;

   public VideoEventListener(BaseVideoView view, int handlerIndex) {
      this.handlerIndex = handlerIndex;
      this.videoView = view;
   }

   // Forwards the event to one of the view's handlers, chosen by index.
   @Override
   public final void processEvent(Event event) {
      int handlerIndex = this.handlerIndex;
      BaseVideoView videoView = this.videoView;
      switch (handlerIndex) {
         case 0:
            BaseVideoView.e(videoView, event);
            return;
         case 1:
            BaseVideoView.d(videoView, event);
            return;
         case 2:
            BaseVideoView.l(videoView, event);
            return;
         // Any index other than 0, 1 or 2, including negative ones, goes to i.
         default:
            BaseVideoView.i(videoView, event);
            return;
      }
   }
}
