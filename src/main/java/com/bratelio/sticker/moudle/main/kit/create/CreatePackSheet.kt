/*
 * Builds the Compose panel for naming a new pack. The panel has a back button, a single-line name
 * field, an allow-search toggle and a submit button. The name and toggle live in remembered state
 * inside CreatePackCreatePanel and are passed down to the stateless text field. The keyboard Done
 * key and the button both call one handler. That handler checks the name length and then waits on
 * loginFlow before calling onSubmit. loginFlow turns the UserCenter login callbacks into a Flow of
 * true for success and false for failure or cancel.
 */
package com.bratelio.sticker.moudle.main.kit.create

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.calrolin.uc.LoginCallback
import com.calrolin.uc.UserCenter
import com.calrolin.uc.UserInfo
import com.dratetia.textsticker.R
import com.bratelio.sticker.theme.createPackSheetCursorBrush
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Panel whose onSubmit receives the toggle state and name only after validation and a successful
 * login; isCreate only changes the button label between "Create" and "Add to WhatsApp".
 */
@Composable
fun CreatePackCreatePanel(
    modifier: Modifier = Modifier,
    isCreate: Boolean = false,
    onSubmit: ((allowSearch: Boolean, groupName: String) -> Unit)? = null,
    onBack: (() -> Unit)? = null
) {
    // Survives recomposition but starts empty again whenever the panel re-enters composition.
    var groupName by remember { mutableStateOf("") }
    // Search is allowed by default, so onSubmit gets true unless the user unticks it.
    var allowSearch by remember { mutableStateOf(true) }

    // Null when the context is not a FragmentActivity, as in the preview; loginFlow then starts no
    // login and emits nothing.
    val activity = LocalContext.current as? FragmentActivity
    // Counts raw characters, spaces included: "   " has length 3 but fails isNotBlank, while " ab"
    // passes; 16 or more characters fail.
    val isValid = groupName.isNotBlank() && groupName.length >= 3 && groupName.length <= 15
    val coroutineScope = rememberCoroutineScope()
    // Typed as returning Job so the same lambda fits CreateTextField's onDone; each call launches
    // a new coroutine in the composition scope, which is cancelled if the panel leaves
    // composition.
    val handleSubmit: () -> Job = {
        coroutineScope.launch {
            // An invalid name ends here, so no login prompt appears and the tap or Done key has no
            // visible effect.
            if (!isValid) return@launch
            // first() waits for one login result and then cancels collection, which closes the
            // callbackFlow; a false result from failure or cancel drops the submit silently.
            if (loginFlow(activity).first()) {
                onSubmit?.invoke(allowSearch, groupName)
            }
        }
    }

    // Focus management for input
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester stays attached to the text field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Clear focus and hide the keyboard when the panel is first shown
    DisposableEffect(Unit) {
        // Runs once, on entry, because the key is Unit; it drops any focus held elsewhere before
        // the field asks for it.
        focusManager.clearFocus()
        keyboardController?.hide()
        // Nothing to undo on dispose; the effect exists only for its one-time setup.
        onDispose { }
    }

    // Request focus when component appears
    LaunchedEffect(Unit) {
        // LaunchedEffect runs after the first composition, by which time the field's
        // focusRequester modifier is attached, so the request can succeed and bring up input on
        // the name field.
        focusRequester.requestFocus()
    }

    Column(
        if (isCreate) Modifier
            .fillMaxWidth()
            .wrapContentHeight()
        else Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Header row: back icon, title, then a weighted spacer that takes the remaining width so
        // the first two stay at the start.
        Row(
            Modifier
                .fillMaxWidth(),
            Arrangement.Start,
            Alignment.Top
        ) {
            Box(
                Modifier
                    .padding(start = 15.dp, top = 18.dp, bottom = 18.dp)
                    .size(24.dp)
                    .clickable {
                        // With no onBack the icon still shows but a tap does nothing.
                        onBack?.invoke()
                    }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_normal_back),
                    contentDescription = "back",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            Text(
                text = stringResource(R.string.new_pack_title),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp),
                color = Color(0xff322f37),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
            )
        }

        // Input field
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 15.dp),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = Color(0xfff2f3f4),
            elevation = 0.dp
        ) {
            Box(Modifier.fillMaxSize()) {
                // Each keystroke writes back through onTextChange, which recomposes the panel and
                // re-evaluates isValid and the button colour.
                CreateTextField(
                    modifier = Modifier.align(Alignment.Center),
                    text = groupName,
                    focusRequester = focusRequester,
                    onDone = handleSubmit,
                    onTextChange = { groupName = it },
                )
            }
        }

        Box(modifier = Modifier.height(6.dp))

        // Allow search toggle
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // Weighted spacer pushes the checkbox and its label to the end of the row.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
            )
            // The icon and the label both flip the same allowSearch state, so either is a tap
            // target.
            Image(
                painterResource(
                    if (allowSearch) R.drawable.icon_iterm_check else R.drawable.icon_iterm_uncheck
                ),
                contentDescription = "check_tos",
                modifier = Modifier
                    .size(16.5.dp)
                    .clickable { allowSearch = !allowSearch },
            )
            // The label text is hard-coded rather than taken from string resources like the title.
            Text(
                text = "Allow search",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable { allowSearch = !allowSearch }
                    .padding(start = 8.dp, end = 15.dp),
                color = Color(0xff666666),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )
        }

        // Submit button
        Box(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 15.dp)
        ) {
            // The clip comes before clickable and background, so the tap area and fill follow the
            // rounded corners; the button stays clickable when grey and relies on handleSubmit's
            // check.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        handleSubmit()
                    }
                    .background(if (isValid) colorResource(id = R.color.colorAccent) else Color(0xffcccccc))
            ) {
                Text(
                    text = if (isCreate) "Create" else "Add to WhatsApp",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))
                )
            }
        }
    }
}

/**
 * Stateless single-line field: the text comes in from the caller and each edit goes back out, so
 * the caller owns the value.
 */
@Composable
private fun CreateTextField(
    modifier: Modifier = Modifier,
    text: String,
    focusRequester: FocusRequester,
    onDone: () -> Job,
    onTextChange: (String) -> Unit = {}
) {
    val textStyle = TextStyle(
        color = Color(0xff333333),
        fontSize = 14.sp
    )

    // With singleLine and ImeAction.Done, the keyboard shows a Done key whose action calls onDone;
    // the Job it returns is ignored here.
    BasicTextField(
        value = text,
        onValueChange = { onTextChange(it) },
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .focusRequester(focusRequester)
            .padding(horizontal = 16.dp),
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(createPackSheetCursorBrush),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // The placeholder is drawn over the input field
                innerTextField()

                // Show placeholder only when there is no user input
                if (text.isBlank()) {
                    // Uses isBlank, not isEmpty, so a name of only spaces still shows the hint
                    // over them.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "*",
                            color = Color.Red,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.opensans_regular))
                        )
                        // The hint states only the lower bound; the 15-character upper limit is
                        // enforced only by isValid in the panel.
                        Text(
                            text = "At least 3 characters",
                            color = Color(0xff999999),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.opensans_regular)),
                            modifier = Modifier.padding(start = 2.dp)
                        )
                    }
                }
            }
        }
    )
}


/**
 * Uses the defaults: no callbacks, isCreate false, and a context that is not a FragmentActivity,
 * so the submit path does nothing here.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewContent() {
    Column(
        modifier = Modifier
    ) {
        CreatePackCreatePanel()
    }
}

/**
 * Each collection starts one login through UserCenter and forwards its outcome as a single
 * Boolean; a collector such as first() ends the flow by cancelling.
 */
internal fun loginFlow(activity: FragmentActivity?): Flow<Boolean> = callbackFlow<Boolean> {
    activity?.let {
        // The fragment manager comes from the activity, so the login UI is attached to that
        // activity; the other two arguments are passed as they stand.
        UserCenter.startLogin(activity.supportFragmentManager, 2, "MakePack", object : LoginCallback() {
            override fun onSuccess(userInfo: UserInfo) {
                // trySend does not suspend, so it can be called from the plain callback methods.
                trySend(true)
            }

            override fun onFailed(code: Int, msg: String) {
                trySend(false)
            }

            override fun onCancel() {
                trySend(false)
            }
        })
    }
    // Keeps the producer open until the collector cancels; the empty block means nothing is
    // unregistered from UserCenter on close.
    awaitClose { }
}
