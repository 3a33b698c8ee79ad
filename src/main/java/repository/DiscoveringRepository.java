/*
 * The discovering tab's data: its banners, grid entries, new-order text and feed cards from the
 * server (discovering NetService), each for one student. Banners, grid entries and feed cards
 * answered are kept per student in the SharedPreferences file "discovering", from which the
 * local loads answer (empty when nothing is kept). A feed answer {"cards": [{"type", "title",
 * "data"}]} becomes one TaggedValue per card, tagged with its type and holding a
 * TemplateWithTitleInfo whose data is read by type: "video" a list of VideoInfo (a
 * VideoActivityInfo when the entry has an endTime), "class" a VClassInfo, "trial" and
 * "recommendCourse" a list of courses, "recommendTeacher" a list of teacher cards, "recommendNew"
 * a list of recommendations; another type holds no value.
 */
package repository;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;

import app.content.TaggedValue;

import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.net.util.NetLiveData;
import com.cyvonex.vipdodo.study.controler.discovering.NetService;
import com.cyvonex.vipdodo.study.controler.discovering.banner.BannerItemModel;
import com.cyvonex.vipdodo.study.controler.discovering.grid.GridItemData;
import com.cyvonex.vipdodo.study.controler.discovering.remind.NewOrderInfo;
import com.cyvonex.vipdodo.study.controler.discovering.template.TemplateWithTitleInfo;
import com.cyvonex.vipdodo.study.controler.discovering.template.recommendnew.RecommendNewInfo;
import com.cyvonex.vipdodo.study.controler.discovering.template.video.VideoActivityInfo;
import com.cyvonex.vipdodo.study.controler.discovering.template.video.VideoInfo;
import com.cyvonex.vipdodo.study.cytalia.model.HomeTeacher;
import com.cyvonex.vipdodo.study.cytalia.model.StudyRecommendCourse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import course.VClassInfo;
import rx.Observable;

/**
 * Every fetch asks NetService for one student's data. Except for the new-order text, it writes
 * what arrives into the preferences before the processor gets it, under a prefix plus the student
 * id (banners_, grid_, templates_), so the local reads later return the last answer. Feed cards
 * are kept as the raw JSON answer and turned into tagged templates by toTemplates both on fetch
 * and on local load, so one parser decides what both paths yield. Grid items reach their processor
 * through NetLiveData tied to a LifecycleOwner; the other fetches subscribe the processor
 * directly.
 */
public class DiscoveringRepository {
    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;

    public DiscoveringRepository(Context context) {
        // Taken from the application context, so the repository keeps no reference to an activity
        // that is passed in.
        prefs = context.getApplicationContext().getSharedPreferences("discovering", Context.MODE_PRIVATE);
    }

    /**
     * A service is asked of the client on each fetch; none is held in a field.
     */
    private NetService service() {
        return NetClientFactory.getClient().create(NetService.class);
    }

    public Observable<ArrayList<TaggedValue>> loadLocalTemplates(String studentId) {
        // With nothing kept, the default "{}" has no "cards", so the observable emits an empty
        // list.
        return Observable.just(toTemplates(JsonParser.parseString(prefs.getString("templates_" + studentId, "{}")).getAsJsonObject()));
    }

    public List<BannerItemModel> getLocalBanners(String studentId) {
        // The default "[]" gives an empty list when no banners were kept for this student.
        return GSON.fromJson(prefs.getString("banners_" + studentId, "[]"), new TypeToken<List<BannerItemModel>>() { }.getType());
    }

    public List<GridItemData> getLocalGridItems(String studentId) {
        return GSON.fromJson(prefs.getString("grid_" + studentId, "[]"), new TypeToken<List<GridItemData>>() { }.getType());
    }

    public void fetchBanners(String studentId, ParentResultProcessor<List<BannerItemModel>> processor) {
        // Items are written to JSON and read back as BannerItemModel, so the processor and the
        // kept copy both get that type whatever getBannerList emits.
        service().getBannerList(studentId)
                .map(items -> GSON.<List<BannerItemModel>>fromJson(GSON.toJson(items), new TypeToken<List<BannerItemModel>>() { }.getType()))
                .doOnNext(banners -> keep("banners_" + studentId, banners))
                .subscribe(processor);
    }

    public void fetchGridItems(LifecycleOwner owner, String studentId, ParentResultProcessor<List<GridItemData>> processor) {
        // The doOnNext keeps the items before NetLiveData hands them to the processor, which it
        // does only as the owner's lifecycle allows.
        NetLiveData.create(service().getGridList(studentId).doOnNext(items -> keep("grid_" + studentId, items)))
                .subscribe(owner, processor);
    }

    public void fetchNewOrder(String studentId, ParentResultProcessor<NewOrderInfo> processor) {
        // Only text and link are copied, and the result is not kept, so no local load exists for
        // it.
        service().getNewOrder(studentId)
                .map(model -> {
                    NewOrderInfo info = new NewOrderInfo();
                    info.text = model.text;
                    info.link = model.link;
                    return info;
                })
                .subscribe(processor);
    }

    public void fetchTemplates(String studentId, ParentResultProcessor<ArrayList<TaggedValue>> processor) {
        // The raw answer is kept, not the parsed templates; loadLocalTemplates parses this JSON
        // text back through the same toTemplates.
        service().getTemplate(studentId)
                .doOnNext(answer -> prefs.edit().putString("templates_" + studentId, answer.toString()).apply())
                .map(this::toTemplates)
                .subscribe(processor);
    }

    /**
     * apply writes to disk in the background; the in-memory values change at once, so a local read
     * right after sees them.
     */
    private void keep(String key, Object value) {
        prefs.edit().putString(key, GSON.toJson(value)).apply();
    }

    private ArrayList<TaggedValue> toTemplates(JsonObject answer) {
        ArrayList<TaggedValue> templates = new ArrayList<>();
        // A null answer, or one without "cards", gives an empty list.
        if (answer == null || !answer.has("cards")) {
            return templates;
        }
        for (JsonElement element : answer.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            // Each card yields exactly one entry, so positions match the answer; a card whose type
            // has no data type keeps a null value.
            TaggedValue<TemplateWithTitleInfo<Object>> template = new TaggedValue<>();
            // A card without a type gets a null tag, which dataType maps to null.
            template.tag = card.has("type") ? card.get("type").getAsString() : null;
            Type type = dataType(template.tag);
            if (type != null) {
                TemplateWithTitleInfo<Object> info = new TemplateWithTitleInfo<>();
                // A card without a title gets "" as its title.
                info.title = card.has("title") ? card.get("title").getAsString() : "";
                // Video data is read entry by entry so each can pick its class; every other type
                // is read whole with the type dataType gave.
                info.data = "video".equals(template.tag) ? toVideos(card.get("data")) : GSON.fromJson(card.get("data"), type);
                template.value = info;
            }
            templates.add(template);
        }
        return templates;
    }

    /**
     * Trial and recommend-course cards share one list type, while class cards read a single
     * VClassInfo rather than a list.
     */
    private static Type dataType(String tag) {
        if (tag == null) {
            return null;
        }
        switch (tag) {
            case TaggedValue.RecommendType.VIDEO:
                return new TypeToken<ArrayList<VideoInfo>>() { }.getType();
            case TaggedValue.RecommendType.VCLASS:
                return VClassInfo.class;
            case TaggedValue.RecommendType.TRIAL:
            case TaggedValue.RecommendType.RECOMMENDCOURSE:
                return new TypeToken<ArrayList<StudyRecommendCourse.CourseTabsDTO.CourseListDTO>>() { }.getType();
            case TaggedValue.RecommendType.RECOMMENDTEACHER:
                return new TypeToken<ArrayList<HomeTeacher.CardListDTO>>() { }.getType();
            case TaggedValue.RecommendType.RECOMMENDNEW:
                return new TypeToken<ArrayList<RecommendNewInfo.OtherRecommendInfo>>() { }.getType();
            default:
                return null;
        }
    }

    private static ArrayList<VideoInfo> toVideos(JsonElement data) {
        ArrayList<VideoInfo> videos = new ArrayList<>();
        // Missing or non-array data gives an empty list.
        if (data != null && data.isJsonArray()) {
            for (JsonElement entry : data.getAsJsonArray()) {
                // An entry with endTime, such as {"id":1,"endTime":5}, becomes a
                // VideoActivityInfo, while {"id":2} stays a plain VideoInfo in the same list.
                boolean activity = entry.isJsonObject() && entry.getAsJsonObject().has("endTime");
                videos.add(GSON.fromJson(entry, activity ? VideoActivityInfo.class : VideoInfo.class));
            }
        }
        return videos;
    }
}
