/*
 * Renders one template entry of a lazy list as a card whose corners depend on its position, so
 * consecutive cards read as one grouped block. Outer edges of the group use cornerRadius and inner
 * edges use connectionRadius, and both radii move to their targets with a spring animation. The
 * class is itself a function of LazyItemScope and index, so an instance can serve as item content.
 */
package torletro.wcrhdo.cdpywk.ui.screen

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import torletro.wcrhdo.cdpywk.ui.theme.CardConfig
import torletro.wcrhdo.cdpywk.ui.viewmodel.TemplateViewModel

class AppProfileTemplateItemContent(
    private val items: List<TemplateViewModel.TemplateInfo>,
    private val itemsInlined: List<TemplateViewModel.TemplateInfo>,
    private val cornerRadius: Dp,
    private val connectionRadius: Dp,
    private val sharedStiffness: Float
) : @Composable (LazyItemScope, Int) -> Unit
{
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must be within items, or this throws.
        val item = items[index]
        val isFirstItem = index == 0
        // The last-item test uses itemsInlined's size, not items'; with three entries, index 2
        // gets cornerRadius at the bottom. In a one-entry list, index 0 is both first and last, so
        // all four corners get cornerRadius.
        val isLastItem = index == itemsInlined.size - 1
        // 顶边圆角
        val targetTopRadius = if (isFirstItem) {
            cornerRadius
        } else {
            connectionRadius
        }

        // 底边圆角
        val targetBottomRadius = if (isLastItem) {
            cornerRadius
        } else {
            connectionRadius
        }

        // 弹簧
        val topCornerRadius by animateDpAsState(
            targetValue = targetTopRadius,
            animationSpec = spring(stiffness = sharedStiffness),
            label = "TopCornerRadius"
        )
        // Both animations share sharedStiffness, so top and bottom corners settle together.
        val bottomCornerRadius by animateDpAsState(
            targetValue = targetBottomRadius,
            animationSpec = spring(stiffness = sharedStiffness),
            label = "BottomCornerRadius"
        )
        // 容器
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 2.dp),
            shape = RoundedCornerShape(
                topStart = topCornerRadius,
                topEnd = topCornerRadius,
                bottomStart = bottomCornerRadius,
                bottomEnd = bottomCornerRadius
            ),
            color = MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = CardConfig.cardAlpha)
        ) {
            TemplateItem(item)
        }
    }
}
