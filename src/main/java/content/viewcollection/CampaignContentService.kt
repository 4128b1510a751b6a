package content.viewcollection

import activity.transition.CampaignService
import android.content.Context
import com.zennenix.sdk.core.clients.responses.content.CampaignContent
import com.zennenix.sdk.core.clients.responses.content.ContentType

/**
 * Takes the campaign content of a server response. The campaign's id is the content's `id`; the
 * id reported with each lifecycle state is that of the notification it carries.
 */
internal class CampaignContentService(
    private val context: Context,
    private val campaignService: CampaignService,
    private val contentInteractionHandler: ContentInteractionHandler,
    private val notificationRenderer: NotificationRenderer
) {
    fun handleCampaignContent(campaignContent: CampaignContent) {
        val campaignId = campaignContent.id
        val content = campaignContent.content
        campaignService.notifyReceived(campaignId, content.id)

        // Only notifications can be shown; any other kind is reported back as unsupported.
        when (campaignContent.contentType) {
            ContentType.NOTIFICATION -> notificationRenderer.render(campaignId, content)
            else -> campaignService.notifyContentTypeUnsupported(campaignId, content.id)
        }
    }
}
