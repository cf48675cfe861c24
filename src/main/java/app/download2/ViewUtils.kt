package app.download2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt
import ru.garretia.talbenex.MainApplication
import ru.garretia.talbenex.R

/**
 * Переводит dp в пиксели по плотности экрана приложения
 */
fun Float.toPx(): Float {
    // Needs MainApplication.instance to be set. 16f at density 2.75 gives 44f.
    return this * MainApplication.instance.resources.displayMetrics.density
}

/**
 * Переводит значение в dp в пиксели
 */
fun Context.dpToPx(dpResource: Int): Float {
    val density = resources.displayMetrics.density
    // The 0.5f is not rounded away because the result stays Float. 10 at density 2.0 gives 20.5f.
    return dpResource * density + 0.5f
}

fun View.consumeTouches() {
    // The listener returns false, so the view still handles every touch itself.
    setOnTouchListener { _, _ -> false }
}

/**
 * Применяет нижний отступ (bottom margin) для View, чтобы избежать перекрытия контента
 * системной навигационной панелью (NavigationBar).
 */
fun View.applyNavigationBarMargin() {

    // Проверяем наличие аппаратной кнопки "Меню"
    val hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()

    // Получаем ID ресурса высоты навигационной панели
    val resourceId = resources.getIdentifier(
        "navigation_bar_height",
        "dimen",
        "android"
    )

    // Вычисляем высоту только если ресурс существует и на устройстве нет аппаратных кнопок
    val navigationBarHeight = if (resourceId > 0 && !hasPermanentMenuKey) {
        // Получаем высоту в пикселях (физических пикселях устройства)
        resources.getDimensionPixelSize(resourceId)
    } else {
        // Zero leaves the margin untouched.
        0
    }

    // Применяем отступ только если вычисленная высота больше 0
    if (navigationBarHeight > 0) {
        // Определяем текущий нижний отступ из LayoutParams
        val currentMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        // Устанавливаем новый отступ, если текущий меньше вычисленного
        if (currentMargin < navigationBarHeight) {
            // Новый отступ = текущий отступ + высота навигационной панели
            setBottomMargin(
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                    navigationBarHeight
            )
        }
    }
}

fun View.startDelayedAnimation(
    context: Context,
    animationResId: Int,
    delayMillis: Long = 0,
    onStart: () -> Unit = {},
    onEnd: () -> Unit = {},
) {
    val animation = AnimationUtils.loadAnimation(context, animationResId).apply {
        // startOffset delays the start within the animation itself.
        startOffset = delayMillis
        setAnimationListener(
            AnimationCallbackListener(
                onStart = onStart,
                onEnd = onEnd
            )
        )
    }
    startAnimation(animation)
}

/**
 * Запускает заданную анимацию и навешивает listener
 */
fun View.startAnimationWithListeners(
    animation: Animation,
    onStart: () -> Unit = {},
    onEnd: () -> Unit = {},
) {
    animation.setAnimationListener(AnimationCallbackListener(onStart = onStart, onEnd = onEnd))
    startAnimation(animation)
}


/**
 * Плавно показывает TextView за заданное время
 */
fun TextView.fadeInText(duration: Long, onEnd: (() -> Unit)?) {
    // Устанавливаем alpha в 0 и делаем TextView видимым
    alpha = 0f
    // Alpha is zeroed first, so the view never shows at full opacity before the fade.
    visibility = View.VISIBLE

    // Плавно изменяем alpha до 1 с анимацией
    animate()
        .alpha(1f)
        .setDuration(duration)
        .setStartDelay(0)
        .withEndAction {
            // Not run if the animation is cancelled.
            onEnd?.invoke()
        }
}

fun View.fadeOutView(
    duration: Long = 300,
    visibility: Int = View.INVISIBLE,
    typing: TextTypingAnimation? = null,
) {
    animate()
        .alpha(0f)  // плавно скрываем view
        .setDuration(duration)
        .setStartDelay(0)
        .withEndAction {
            // This is the property, not the parameter of the same name. Until it runs, the view
            // stays visible and receives touches.
            this.visibility = visibility  // Скрываем view после анимации
            typing?.start()
        }
}

inline fun View.fadeOutQuickly() {
    // Visibility is not changed, so the view stays clickable at alpha 0.
    animate()
        .alpha(0f)  // плавно скрываем view
        .setDuration(500)
        .setStartDelay(0)
        .start()
}

fun View.slideOutView(startDelay: Long) {
    // The animation is applied to each view the Flow references, not to the Flow.
    if (this is Flow) {
        getFlowReferencedViews().forEach { it.slideOutView(startDelay) }
    } else {
        // Устанавливаем стартовую позицию
        this.translationY = 0f  // Начальная вертикальная позиция
        // Disabled at the start, so the view cannot be clicked while it fades.
        this.isClickable = false
        this.isFocusable = false

        // Анимация для перемещения вниз и исчезновения
        this.animate()
            .translationY(100f)  // Сдвигаем вниз на 100px
            .alpha(0f)  // Делаем полностью прозрачным
            .setDuration(500)  // Длительность анимации 500 мс
            .setStartDelay(startDelay)  // Сдвигаем старт на startDelay мс
            .start()  // Запускаем анимацию
    }
}

inline fun String.getDrawableResId(context: Context): Int {
    // Returns 0 when no drawable has this name.
    return context.resources.getIdentifier(
        this,
        "drawable",
        context.packageName
    )
}

inline fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

inline fun Activity.overrideActivityTransitions() {
    // This call exists only from API 34. It sets only the open transition.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            R.anim.transition_enter,
            R.anim.transition_smooth_exit
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom)
    }
}

fun Flow.getFlowReferencedViews(): ArrayList<View> {
    val views = ArrayList<View>()
    this.referencedIds.forEach { id ->
        val view = this.rootView.findViewById<View>(id)
        view?.let { views.add(it) }
    }
    return views
}

fun Bitmap.scaleBitmap(): Bitmap {
    val targetWidth = 250 // Целевая ширина
    val aspectRatio = width.toFloat() / height.toFloat() // Соотношение сторон исходного изображения
    // Example: 1000x500 gives ratio 2, so the result is 250x125. Smaller images are upscaled.
    val targetHeight = (targetWidth / aspectRatio).roundToInt() // Рассчитываем высоту, чтобы соблюсти соотношение сторон

    return Bitmap.createScaledBitmap(this, targetWidth, targetHeight, false) // false - без фильтрации
}

fun View.setBottomMargin(bottomMargin: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
}

fun TextView.animateTextChange(text: String) {
    // Fades out over 300 ms, hides the view, then starts the typing animation.
    fadeOutView(300,
        View.INVISIBLE,
        TextTypingAnimation(
            this,
            text,
            300L,
            null
        )
    )
}

fun TextView.applyGradientText() {
    // Measured once here, so later text changes keep the old gradient width.
    val width = this.paint.measureText(this.text.toString())  // Устанавливаем ширину градиента по ширине текста

    // With null positions the colors are evenly spaced: white at 0 and the cyan at half and at
    // full width, so the second half is solid. CLAMP keeps the cyan past the width.
    val gradient = LinearGradient(
        0f,     // Начало градиента (x)
        0f,     // Начало градиента (y)
        width,  // Конец градиента (x)
        0f,     // Конец градиента (y)
        intArrayOf(
            0xFFFFFFFF.toInt(),  // Белый (непрозрачный)
            Color.parseColor("#15CAD7"),  // Синий (непрозрачный)
            Color.parseColor("#15CAD7")   // Синий (непрозрачный)
        ),
               null,
               Shader.TileMode.CLAMP
               )

    // Применяем градиент к тексту
    this.paint.shader = gradient
}

/**
 * The listener receives decorView, the same view the insets are attached to.
 */
inline fun Activity.setWindowInsetsListener(noinline listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) {

    // Получаем основной View окна
    val mainView: View = window.decorView

    // Устанавливаем обработчик Insets для окна
    ViewCompat.setOnApplyWindowInsetsListener(mainView) { _, insets -> listener(mainView, insets) }

    // Устанавливаем прозрачный цвет для панели статуса
    @Suppress("DEPRECATION")
    window.statusBarColor = Color.TRANSPARENT

    // Устанавливаем прозрачный цвет для нижней панели навигации
    @Suppress("DEPRECATION")
    window.navigationBarColor = Color.TRANSPARENT
}

/**
 * Visibility is not changed, so a GONE or INVISIBLE view stays hidden.
 */
fun View.fadeInView(startDelay: Long) {
    this.animate()
        .alpha(1f)  // Изменяем непрозрачность до 1 (полностью видимый)
        .setDuration(500)  // Продолжительность анимации 500 мс
        .setStartDelay(startDelay)  // Задержка перед началом анимации
        .start()  // Запускаем анимацию
}

fun View.slideInView(startDelay: Long) {
    if (this is Flow) {
        // Если текущий объект — это Flow, вызываем slideInView для всех связанных с ним представлений
        getFlowReferencedViews().forEach { it.slideInView(startDelay) }
    } else {
        // 1. Сначала устанавливаем стартовую позицию и прозрачность для плавного появления
        this.alpha = 0f  // Начальная непрозрачность
        // 100 is in raw pixels, not dp, so the offset looks shorter on denser screens.
        this.translationY = 100f  // Начальная позиция немного ниже, например, на 100 пикселей
        this.isClickable = true
        this.isFocusable = true

        // 2. Анимация плавного появления с движением вверх и появлением
        this.animate()
            .translationY(0f)  // Двигаем на исходную позицию
            .alpha(1f)  // Делаем полностью видимым
            .setDuration(500)  // Длительность анимации 500 мс
            .setStartDelay(startDelay)  // Сдвигаем старт анимации на startDelay мс
            .start()  // Запускаем анимацию
    }
}
