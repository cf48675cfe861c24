/*
 * Gathers the profile tab's views into one object and exposes several of them under a second or
 * third field name, so code written against different names shares the same view instances. bind
 * hands the root to ProfileBindingFactory, which supplies the views to the constructor. The
 * constructor then takes the root from the guide overlay's parent and finds the two stat labels
 * under statsView. Every field is final and set once there.
 */
package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.guide.ProfileBindingFactory;
import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.AwarenessView;
import ru.garretia.talbenex.views.BreathLineView;
import ru.garretia.talbenex.views.GraphView;

/**
 * Binding of fragment_profile (the profile tab), built by ProfileBindingFactory: the awareness ring with its score
 * (awarenessIndex) and level title (userLevel), the settings and share buttons, the totals, the listening graph,
 * four clouds and the sun or moon (icon), and the first-visit guide overlay with its message and skip button.
 * FragmentProfile and the guide steps name some of the same views otherwise; those names are kept as aliases.
 */
public final class FragmentProfileBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Not passed in; the constructor takes it from guideNoviceView's parent.
    */
   public final ConstraintLayout rootView;
   public final TextView awarenessIndex;
   public final AwarenessView awarenessView;
   public final BreathLineView breathLine;
   public final AppCompatImageView buttonSettings;
   public final AppCompatImageView buttonShare;
   public final TextView buttonSkip;
   public final AppCompatImageView cloud1;
   public final AppCompatImageView cloud2;
   public final AppCompatImageView cloud3;
   public final AppCompatImageView cloud4;
   public final GraphView graphView;
   public final View guideNoviceView;
   public final AppCompatImageView icon;
   public final TextView message;
   public final NestedScrollView scrollView;
   public final ConstraintLayout statsView;
   public final TextView userLevel;
   public final TextView userMeditationsCount;
   public final TextView userMeditationsTime;

   // FragmentProfile's names.
   public final NestedScrollView scrollContainer;
   public final TextView awarenessTitle;
   public final AppCompatImageView firstActionButton;
   public final AppCompatImageView secondActionButton;
   /**
    * The two stat labels are the only views here that are not also constructor parameters. Both
    * are searched for under statsView, so they must sit inside it to be non-null.
    */
   public final View firstInfoButton;
   public final View secondInfoButton;
   public final GraphView statisticsGraph;
   public final TextView statCardFirst;
   public final TextView statCardSecond;
   public final AppCompatImageView sunImage;

   // The guide steps' names (ProfileGuideCoroutine).
   public final TextView breathLabel;
   /**
    * Both breathCircle and progressView point at awarenessView, just as breathLabel and
    * awarenessTitle both point at userLevel. Changing a property through either name changes the
    * one view.
    */
   public final AwarenessView breathCircle;
   public final AwarenessView progressView;
   public final ConstraintLayout statsCard;
   public final GraphView bottomCard;

   /**
    * guideNoviceView must already be attached to a ConstraintLayout parent, since getParent would
    * otherwise give null or another type. statsView must be non-null for the label lookups.
    */
   public FragmentProfileBinding(TextView awarenessIndex, AwarenessView awarenessView, BreathLineView breathLine,
         AppCompatImageView buttonSettings, AppCompatImageView buttonShare, TextView buttonSkip,
         AppCompatImageView cloud1, AppCompatImageView cloud2, AppCompatImageView cloud3, AppCompatImageView cloud4,
         GraphView graphView, View guideNoviceView, AppCompatImageView icon, TextView message,
         NestedScrollView scrollView, ConstraintLayout statsView, TextView userLevel,
         TextView userMeditationsCount, TextView userMeditationsTime) {
      // The overlay and the scroll view stand directly in the layout's root.
      this.rootView = (ConstraintLayout) guideNoviceView.getParent();
      this.awarenessIndex = awarenessIndex;
      this.awarenessView = awarenessView;
      this.breathLine = breathLine;
      this.buttonSettings = buttonSettings;
      this.buttonShare = buttonShare;
      this.buttonSkip = buttonSkip;
      this.cloud1 = cloud1;
      this.cloud2 = cloud2;
      this.cloud3 = cloud3;
      this.cloud4 = cloud4;
      this.graphView = graphView;
      this.guideNoviceView = guideNoviceView;
      this.icon = icon;
      this.message = message;
      this.scrollView = scrollView;
      this.statsView = statsView;
      this.userLevel = userLevel;
      this.userMeditationsCount = userMeditationsCount;
      this.userMeditationsTime = userMeditationsTime;
      // The aliases copy references, not views: scrollContainer and scrollView are the same
      // object.
      this.scrollContainer = scrollView;
      this.awarenessTitle = userLevel;
      this.firstActionButton = buttonSettings;
      this.secondActionButton = buttonShare;
      // findViewById on statsView returns null rather than throwing when the label id is absent.
      this.firstInfoButton = statsView.findViewById(R.id.userMeditationsTimeLabel);
      this.secondInfoButton = statsView.findViewById(R.id.userMeditationsCountLabel);
      this.statisticsGraph = graphView;
      this.statCardFirst = userMeditationsTime;
      this.statCardSecond = userMeditationsCount;
      this.sunImage = icon;
      this.breathLabel = userLevel;
      this.breathCircle = awarenessView;
      this.progressView = awarenessView;
      this.statsCard = statsView;
      this.bottomCard = graphView;
   }

   public static FragmentProfileBinding bind(View rootView) {
      // Building is delegated entirely to the factory; this class does no lookup of its own for
      // bind.
      return ProfileBindingFactory.INSTANCE.invoke(rootView);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
