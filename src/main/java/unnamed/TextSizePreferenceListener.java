/*
 * Listens for shared-preference changes and, when the news text size offset key changes, applies
 * the new size to the held news detail view holder's web settings and lead text.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import tv.zenbetix.people.ui.news.detail.ArticleDetailViewHolder;
import tv.zenbetix.people.ui.news.detail.BaseNewsDetailViewHolder;

public final class TextSizePreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
   public final BaseNewsDetailViewHolder viewHolder;

   public TextSizePreferenceListener(ArticleDetailViewHolder viewHolder) {
      this.viewHolder = viewHolder;
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
      int zeroValue = BaseNewsDetailViewHolder.ZERO_VALUE;
      BaseNewsDetailViewHolder holder = this.viewHolder;
      Intrinsics.checkNotNullParameter(holder, "this$0");
      Intrinsics.checkNotNullExpressionValue(key, "key");
      if (TextUtils.equals((CharSequence)key, (CharSequence)"PREF_NEWS_TEXT_SIZE_OFFSET")) {
         // The size is a base of 16 plus the stored offset; for example an offset of 2 gives 18,
         // and an offset of -4 gives 12.
         int textSize = holder.getPreferences().getNewsTextSizeOffset() + 16;
         holder.getWebSettings().setDefaultFontSize(textSize);
         // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the lead text uses scaled pixels while the web
         // view gets the same number as its default font size.
         holder.getNewsLead().setTextSize(2, (float)textSize);
      }

   }
}
