/*
 * Click handler that plays a sound and opens Open_Image_Activity with the large image URL of the
 * tapped message.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Open_Image_Activity;

// Открывает полное изображение выбранного сообщения.
public final class MessageImageClickListener implements View.OnClickListener {
    public final Message_Activity.MessageHolder holder;
    public final Message_Activity.MessageItem item;

    public MessageImageClickListener(Message_Activity.MessageHolder holder, Message_Activity.MessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.activity.playClickSound();
        Intent intent = new Intent(holder.activity, Open_Image_Activity.class);
        // The URL is serverUrl + images/message/large/ + id + .jpg, so message 17 ends in
        // images/message/large/17.jpg. serverUrl must end with a slash for the parts to join.
        intent.putExtra("image_url", holder.activity.serverUrl + "images/message/large/" + item.messageId + ".jpg");
        holder.activity.startActivity(intent);
    }
}
