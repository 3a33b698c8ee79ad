/*
 * Keeps the rx subscriptions a screen starts in its own list (CourseFragment, TopicFragment,
 * CourseTopicParentView) and cancels them all when the screen goes away.
 */
package mk;

import java.util.List;

import rx.Subscription;

public class SubscriptionUtils {

    public static void addSubscription(Subscription subscription, List<Subscription> subscriptions) {
        subscriptions.add(subscription);
    }

    public static void add(Subscription subscription, List<Subscription> subscriptions) {
        addSubscription(subscription, subscriptions);
    }

    public static void unsubscribeAll(List<Subscription> subscriptions) {
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }
}
