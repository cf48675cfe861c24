/*
 * Holds the fixed choice lists for onboarding. Experience and mood questions are built from
 * Question; benefit and practice items are built from QuestionOption with a string and a drawable
 * resource. The lists are built once per view model and never replaced. Only onSelect changes
 * state, by setting the selected flag on the mood questions. Ids in each list start at 1 and
 * follow list order.
 */
package app.breathing;

import app.onboarding2.Question;
import app.onboarding2.QuestionOption;
import java.util.List;
import ru.garretia.talbenex.R;
import ui.screens.BaseViewModel;
import kotlin.collections.CollectionsKt;

public final class OnboardingOptionsViewModel extends BaseViewModel {
    public final List<Question> experienceOptions;
    /**
     * Each QuestionOption takes an id, a string resource and a drawable resource, with ids 1..6 in
     * list order.
     */
    public final List<QuestionOption> benefitItems = CollectionsKt.listOf(new QuestionOption[]{new QuestionOption(1, R.string.reduce_stress, R.drawable.cardio_78), new QuestionOption(2, R.string.improve_sleep, R.drawable.sleep_74), new QuestionOption(3, R.string.focus_better, R.drawable.trophy_74), new QuestionOption(4, R.string.feel_happier, R.drawable.happy_88), new QuestionOption(5, R.string.express_creativity, R.drawable.inspiration_74), new QuestionOption(6, R.string.boost_self_esteem, R.drawable.esteem_72)});
    /**
     * Every mood starts unselected (second argument false), so none is selected until onSelect
     * runs.
     */
    public final List<Question> moodOptions = CollectionsKt.listOf(new Question[]{new Question(1, false, R.string.tired_and_irritated), new Question(2, false, R.string.something_is_off), new Question(3, false, R.string.consistently_good), new Question(4, false, R.string.happiness_that_i_want_to_share)});
    public final List<QuestionOption> practiceItems = CollectionsKt.listOf(new QuestionOption[]{new QuestionOption(1, R.string.practice_guided_meditations, R.drawable.guided_meditations), new QuestionOption(2, R.string.practice_chanting_mantras, R.drawable.chanting_mantras), new QuestionOption(3, R.string.practice_sound_healing, R.drawable.sound_healing), new QuestionOption(4, R.string.practice_chakra_balancing, R.drawable.chakra_balancing), new QuestionOption(5, R.string.practice_nature_sounds, R.drawable.nature_sounds), new QuestionOption(6, R.string.practice_ambient_music, R.drawable.ambient_music)});

    public OnboardingOptionsViewModel() {
        List options;
        // Field initializers run before this constructor body, so all four lists exist once
        // construction ends. The experience questions, like the moods, start unselected.
        options = CollectionsKt.listOf((Object[]) new Question[]{new Question(1, false, R.string.i_meditate_sometimes), new Question(2, false, R.string.once_a_long_time_ago), new Question(3, false, R.string.no_i_have_never_tried)});
        this.experienceOptions = options;
    }

    /**
     * Makes the given mood the only selected one; the mood rows call this when tapped.
     */
    public final void onSelect(Question question) {
        for (Question item : moodOptions) {
            // The comparison is by reference, not equals, so only an object taken from moodOptions
            // gets selected. A separate Question with the same id, or null, leaves every mood
            // unselected.
            item.setSelected(item == question);
        }
    }
}
