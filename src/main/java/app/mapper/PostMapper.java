/*
 * Converts network response models for posts, comments, ads, likes, maybe and going entries,
 * reporters, images and status into domain objects. mapPosts and mapPostsWithComments walk the
 * lists in a response and hand each post to mapPostItem. mapPostItem uses the static list mappers,
 * mapImage and the injected DateAndTimeUtils to build one PostItem with its author, property,
 * images, comments and service orders. A null list in a response becomes an empty list, and a
 * missing nested object becomes a domain object with null fields rather than a null reference.
 * Every image URL gets an https scheme prepended by withScheme.
 */
package app.mapper;

import com.garnolio.icommunity.domain.common.AdsItem;
import com.garnolio.icommunity.domain.common.Author;
import com.garnolio.icommunity.domain.common.CommentsItem;
import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.domain.common.PropertyItem;
import com.garnolio.icommunity.domain.common.Status;
import com.garnolio.icommunity.domain.service.ServiceOrder;
import com.garnolio.icommunity.domain.social.GoingItem;
import com.garnolio.icommunity.domain.social.LikesItem;
import com.garnolio.icommunity.domain.social.MaybeItem;
import com.garnolio.icommunity.domain.social.PostItem;
import com.garnolio.icommunity.domain.social.Posts;
import com.garnolio.icommunity.domain.social.ReportersItem;
import com.garnolio.icommunity.network.response.common.AdsItemResponseModel;
import com.garnolio.icommunity.network.response.common.AuthorResponseModel;
import com.garnolio.icommunity.network.response.common.CommentsItemResponseModel;
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel;
import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel;
import com.garnolio.icommunity.network.response.common.StatusResponseModel;
import com.garnolio.icommunity.network.response.services.ServiceOrderItemResponseModel;
import com.garnolio.icommunity.network.response.social.GoingItemResponseModel;
import com.garnolio.icommunity.network.response.social.LikesItemResponseModel;
import com.garnolio.icommunity.network.response.social.MaybeItemResponseModel;
import com.garnolio.icommunity.network.response.social.PostItemResponseModel;
import com.garnolio.icommunity.network.response.social.PostsResponseModel;
import com.garnolio.icommunity.network.response.social.ReportersItemResponseModel;

import datetime.DateAndTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PostMapper {
  /**
   * Set once by the injected constructor; it supplies the comment and post time strings derived
   * from ids and the formatted start time.
   */
  public final DateAndTimeUtils dateTimeUtils;

  @Inject
  public PostMapper(
    DateAndTimeUtils dateAndTimeUtils) {
    super();
    this.dateTimeUtils = dateAndTimeUtils;
  }

  /**
   * Requires a non-null model, since a null argument throws NullPointerException on the first
   * getter.
   */
  public final Status mapStatus(StatusResponseModel statusResponseModel) {
    String message = statusResponseModel.getMessage();
    int count = statusResponseModel.getCount();
    String currentStatus = statusResponseModel.getCurrentStatus();
    // Only message, current status and count are carried over; the other arguments are null or 0.
    return new Status(message, null, null, null, null, null,
      null, null, null, null,
      null, currentStatus, count, 0, 0,
      null, null, null, null,
      null, null, null, null, null,
      null, null, null);
  }

  /**
   * Builds a Posts that holds only the comments capacity and the mapped comment list, with its
   * other fields null. A null comments list gives an empty, non-null list, and any element of
   * another type throws ClassCastException on the cast.
   */
  public final Posts mapPostsWithComments(PostsResponseModel postsResponseModel) {
    Iterable iterable = postsResponseModel.getComments();
    ArrayList commentItems = new ArrayList();
    Iterator iterator;
    if (iterable != null) {
      iterator = iterable.iterator();

      while (iterator.hasNext()) {
        CommentsItemResponseModel item = (CommentsItemResponseModel) iterator.next();
        String memberType = item.getMemberType();
        String userEmail = item.getUser_email();
        String userId = item.getUser_id();
        String userName = item.getUserName();
        String comment = item.getComment();
        String id = item.getId();
        ImagesObject image = mapImage(item.getImagesObject());
        int index = item.getIndex();
        // The comment's time is not read from the response; dateTimeUtils derives it from the
        // comment id.
        String time = this.dateTimeUtils.timeFromId(item.getId());
        CommentsItem item_2 =
          new CommentsItem(id, userId, userEmail, comment, userName, index, memberType, image,
            time);
        commentItems.add(item_2);
      }
    }
    String comments_capacity = postsResponseModel.getComments_capacity();
    return new Posts(null,
      null,
      null,
      comments_capacity,
      null,
      commentItems);
  }

  /**
   * Builds the feed-level Posts: every listed post and the optional single post go through
   * mapPostItem, ads are mapped inline, and the comments slot is left null. Each null list in the
   * response becomes an empty list.
   */
  public final Posts mapPosts(PostsResponseModel postsResponseModel) {
    String maxCapacity = postsResponseModel.getMaxCapacity();
    Iterable iterator = postsResponseModel.getPosts();
    ArrayList postItems = new ArrayList();
    Iterator cursor;
    if (iterator != null) {
      cursor = iterator.iterator();

      while (cursor.hasNext()) {
        PostItemResponseModel items = (PostItemResponseModel) cursor.next();
        PostItem item = mapPostItem(items);
        postItems.add(item);
      }
    }

    ArrayList adsItemsArray = new ArrayList();
    // The same iterable and cursor variables are reused for the ads list once the posts loop has
    // finished.
    iterator = postsResponseModel.getAdsItems();
    if (iterator != null) {
      cursor = iterator.iterator();

      while (cursor.hasNext()) {
        AdsItemResponseModel item = (AdsItemResponseModel) cursor.next();
        String endDate = item.getEndDate();
        String startDate = item.getStartDate();
        String adId = item.getId();
        String partnerName = item.getName();
        String partnerNameAR = item.getName();
        // The ad image goes through mapImage, so a missing image still gives an ImagesObject,
        // whose fields are all null.
        ImagesObject image = mapImage(item.getImagesObjects());
        String locationOnApp = item.getLocationOnApp();
        String website = item.getWebSite();
        AdsItem item_2 =
          new AdsItem(adId, partnerName, partnerNameAR, startDate, endDate, website, locationOnApp,
            image);
        adsItemsArray.add(item_2);
      }
    }

    PostItemResponseModel postItemResponseModel = postsResponseModel.getPost();
    PostItem postItem = null;
    // The single post is optional, so without it the Posts carries null here rather than an empty
    // PostItem.
    if (postItemResponseModel != null) {
      postItem = mapPostItem(postItemResponseModel);
    }

    String comments_capacity = postsResponseModel.getComments_capacity();
    return new Posts(maxCapacity, postItems, adsItemsArray, comments_capacity,
      postItem, null);
  }

  /**
   * Keeps only the user id and name of each maybe entry. Null input gives an empty list, and an
   * element of another type throws ClassCastException.
   */
  public static ArrayList mapMaybeItems(ArrayList maybeItemResponseModels) {
    ArrayList items = new ArrayList();
    if (maybeItemResponseModels != null) {

      Iterator iterator = maybeItemResponseModels.iterator();

      while (iterator.hasNext()) {
        MaybeItemResponseModel responseItem = (MaybeItemResponseModel) iterator.next();
        MaybeItem maybeItem = new MaybeItem(responseItem.getUserId(), responseItem.getName());
        items.add(maybeItem);
      }
    }
    return items;

  }

  /**
   * The response's posId becomes the GoingItem id, and the last two constructor arguments are
   * always null. Null input gives an empty list.
   */
  public static ArrayList mapGoingItems(ArrayList goingItemResponseModels) {
    ArrayList items = new ArrayList();
    if (goingItemResponseModels != null) {
      Iterator iterator = goingItemResponseModels.iterator();

      while (iterator.hasNext()) {
        GoingItemResponseModel responseItem = (GoingItemResponseModel) iterator.next();
        String userId = responseItem.getUser_id();
        String name = responseItem.getUserName();
        String id = responseItem.getPosId();
        String email = responseItem.getUser_email();
        GoingItem items_2 =
          new GoingItem(id, userId, email, name, null, null);
        items.add(items_2);
      }
    }

    return items;
  }

  /**
   * Carries the post id, user fields and member type of each like, with the final constructor
   * argument null. Null input gives an empty list.
   */
  public static ArrayList mapLikes(ArrayList likesItemResponseModels) {
    ArrayList items = new ArrayList();
    if (likesItemResponseModels != null) {
      Iterator iterator = likesItemResponseModels.iterator();

      while (iterator.hasNext()) {
        LikesItemResponseModel responseItem = (LikesItemResponseModel) iterator.next();
        String posId = responseItem.getPosId();
        String memberType = responseItem.getMemberType();
        String userEmail = responseItem.getUser_email();
        String userId = responseItem.getUser_id();
        String userName = responseItem.getUserName();
        LikesItem items_2 =
          new LikesItem(posId, userId, userEmail, userName, memberType, null);
        items.add(items_2);
      }
    }

    return items;
  }

  /**
   * Assembles one PostItem from a non-null response post and maps each nested list and object on
   * the way. Missing lists become empty lists, and a missing author or unit becomes an object with
   * null fields.
   */
  public final PostItem mapPostItem(PostItemResponseModel responseModel) {
    Locale locale = Locale.getDefault();
    // localId packs the current day of month, hour, minute and second into an int. On the 25th at
    // 14:03:07 the text is "25140307", which parses to 25140307. The value comes from the clock,
    // not the response, so posts mapped in the same second share it. The largest value, 31235959,
    // fits in an int.
    SimpleDateFormat formatter = new SimpleDateFormat("ddHHmmss", locale);
    String dayHourSecond = formatter.format(new Date());
    Integer localId = Integer.parseInt(dayHourSecond);
    String postId = responseModel.getPostId();
    String postType = responseModel.getPostType();
    String referenceId = responseModel.getReferenceId();
    String publicId = responseModel.getPublicId();
    Iterable reportersList = responseModel.getReportersList();


    ArrayList reporters = new ArrayList();
    Iterator iterator;
    // A null reporters list gives an empty list, and each reporter keeps only its user id,
    // username and email.
    if (reportersList != null) {

      iterator = reportersList.iterator();

      while (iterator.hasNext()) {
        ReportersItemResponseModel item = (ReportersItemResponseModel) iterator.next();
        String userId = item.getUserId();
        String userName = item.getUsername();
        String email = item.getEmail();
        ReportersItem reportItem = new ReportersItem(userId, userName, email);
        reporters.add(reportItem);
      }
    }

    Iterable imageItems = responseModel.getImages();
    ArrayList imagesItems = new ArrayList();
    if (imageItems != null) {
      iterator = imageItems.iterator();

      while (iterator.hasNext()) {
        ImagesObjectResponseModel item = (ImagesObjectResponseModel) iterator.next();
        String original = item.getOriginal();
        boolean hasOriginal;
        // An image is kept only when its original path is non-null and not blank. An original of "
        // " drops the image, while "img/a.jpg" keeps it and maps it through mapImage.
        if (original != null) {
          if (StringsKt.isBlank(original)) {
            hasOriginal = false;
          } else {
            hasOriginal = true;
          }
        } else {
          hasOriginal = false;
        }
        if (hasOriginal) {
          ImagesObject image = mapImage(item);
          imagesItems.add(image);
        }
      }
    }

    int commentsCount = responseModel.getCommentsCount();
    ArrayList likes = mapLikes(responseModel.getLikes());
    // likesCount is the size of the mapped likes list, so null likes give 0.
    Integer likesCount = mapLikes(responseModel.getLikes()).size();
    Iterable iterable = responseModel.getComments();

    ArrayList commentsItems = new ArrayList();
    if (iterable != null) {
      int index = 0;
      Iterator commentIterator = iterable.iterator();
      while (commentIterator.hasNext()) {
        CommentsItemResponseModel item = (CommentsItemResponseModel) commentIterator.next();

        String memberType = item.getMemberType();
        String userEmail = item.getUser_email();
        String userId = item.getUser_id();
        String userName = item.getUserName();
        String comment = item.getComment();
        String id = item.getId();
        ImagesObject image = mapImage(item.getImagesObject());
        // Each comment keeps the index sent in the response, not its position in this list.
        int idx = item.getIndex();
        String time = dateTimeUtils.timeFromId(item.getId());
        CommentsItem commentsItem =
          new CommentsItem(id, userId, userEmail, comment, userName, idx, memberType, image, time);

        commentsItems.add(commentsItem);
        ++index;
      }
    }

    // A missing author still produces an Author object, with each field read from it set to null.
    AuthorResponseModel author = responseModel.getAuthor();
    String authorMemberType;
    if (author != null) {
      authorMemberType = author.getMemberType();
    } else {
      authorMemberType = null;
    }

    String authorName;
    if (author != null) {
      authorName = author.getUsername();
    } else {
      authorName = null;
    }

    String authorId;
    if (author != null) {
      authorId = author.getUserId();
    } else {
      authorId = null;
    }

    String authorEmail;
    if (author != null) {
      authorEmail = author.getEmail();
    } else {
      authorEmail = null;
    }

    ArrayList authorMobile;
    if (author != null) {
      authorMobile = author.getMobile();
    } else {
      authorMobile = null;
    }

    // The second and last Author arguments are always null here.
    Author postAuthor = new Author(authorId, null, authorName, authorEmail, authorMemberType, authorMobile, null);

    String postTitle = responseModel.getPostTitle();
    String postTitleAr = responseModel.getPostTitleAr();
    String description = responseModel.getDescription();
    boolean likeFlag = responseModel.getLikeFlag();
    String startDate = responseModel.getStartDate();
    String location = responseModel.getLocation();
    String eventCost = responseModel.getEventCost();
    boolean reported = responseModel.getReported();
    String eventStatus = responseModel.getEventStatus();
    String endDate = responseModel.getEndDate();
    ArrayList maybeItems = mapMaybeItems(responseModel.getMaybe());
    // maybeCount and goingCount are the sizes of the mapped lists, so each is 0 when its response
    // list is null.
    Integer maybeCount = mapMaybeItems(responseModel.getMaybe()).size();
    ArrayList goingItems = mapGoingItems(responseModel.getGoing());
    int goingCount = mapGoingItems(responseModel.getGoing()).size();
    String category = responseModel.getCategory();
    String status = responseModel.getStatus();
    String requestTime = responseModel.getRequestTime();
    String statusLastUpdated = responseModel.getStatusLastUpdated();
    String plannedDate = responseModel.getPlannedDate();
    ArrayList requestMobile = responseModel.getRequestMobile();
    String requestTotalPrice = responseModel.getRequestTotalPrice();
    int rate = responseModel.getRate();
    // A missing unit yields a PropertyItem whose unit fields are all null, never a null property.
    PropertyItemResponseModel unit = responseModel.getUnit();
    String unitName;
    if (unit != null) {
      unitName = unit.getUnit_name();
    } else {
      unitName = null;
    }

    String unitId;
    if (unit != null) {
      unitId = unit.getUnit_id();
    } else {
      unitId = null;
    }

    Integer unitMemberType;
    if (unit != null) {
      unitMemberType = unit.getMemberType();
    } else {
      unitMemberType = null;
    }

    String unitStatus;
    if (unit != null) {
      unitStatus = unit.getStatus();
    } else {
      unitStatus = null;
    }

    Boolean unitForSale;
    if (unit != null) {
      unitForSale = unit.getFor_sale();
    } else {
      unitForSale = null;
    }

    String unitStartDate;
    if (unit != null) {
      unitStartDate = unit.getStartDate();
    } else {
      unitStartDate = null;
    }

    String unitEndDate;
    if (unit != null) {
      unitEndDate = unit.getEndDate();
    } else {
      unitEndDate = null;
    }

    String unitExternalId;
    if (unit != null) {
      unitExternalId = unit.getExternal_id();
    } else {
      unitExternalId = null;
    }

    // The fifth, tenth, eleventh and twelfth PropertyItem arguments are always null.
    PropertyItem property =
      new PropertyItem(unitName, unitId, unitExternalId, unitMemberType, null, unitStatus, unitForSale,
        unitStartDate, unitEndDate, null, null, null);

    double longitude = responseModel.getLongitude();
    double latitude = responseModel.getLatitude();
    String postDetailType = responseModel.getPostDetailType();
    String timeRange = responseModel.getTimeRange();
    // Each service order item becomes a ServiceOrder of id, name, quantity and price, in that
    // order. A null list gives an empty list.
    Iterable serviceOrderModels = responseModel.getServiceOrderItemModels();
    ArrayList serviceOrders = new ArrayList();
    if (serviceOrderModels != null) {

      iterator = serviceOrderModels.iterator();

      while (iterator.hasNext()) {
        ServiceOrderItemResponseModel item = (ServiceOrderItemResponseModel) iterator.next();
        String name = item.getName();
        String orderId = item.getId();
        String price = item.getPrice();
        String quantity = item.getQuantity();
        ServiceOrder serviceOrder = new ServiceOrder(orderId, name, quantity, price);
        serviceOrders.add(serviceOrder);
      }
    }

    // category_name falls back to an empty string when the response has none.
    String category_name = responseModel.getCategory_name();
    if (category_name == null) {
      category_name = "";
    }

    // categoryNameAr falls back first to category_name and then to an empty string. With
    // category_name_ar null and category_name "Plumbing" the result is "Plumbing"; with both null
    // it is "".
    String categoryNameAr = responseModel.getCategory_name_ar();
    if (categoryNameAr == null) {
      categoryNameAr = responseModel.getCategory_name();
      if (categoryNameAr == null) {
        categoryNameAr = "";
      }
    }

    // A null vendor image still yields an ImagesObject through mapImage.
    ImagesObject vendorImage = mapImage(responseModel.getVendor_images());

    String requestDate = responseModel.getRequestDate();
    String requestDate1 = responseModel.getRequestDate();
    String requestDate2 = responseModel.getRequestDate();
    String requestDate3 = responseModel.getRequestDate();
    // postTime comes from the post id in the same way that comment times come from comment ids.
    // startTime is the raw start date passed through formatDate with true.
    String postTime = dateTimeUtils.timeFromId(responseModel.getPostId());
    String startTime = dateTimeUtils.formatDate(responseModel.getStartDate(), true);
    return new PostItem(localId, postId, postType, referenceId, publicId, reporters, imagesItems, commentsCount, likes,
      likesCount, commentsItems,
      postAuthor, postTitle, postTitleAr, description, likeFlag, startDate, location, eventCost, reported,
      eventStatus, endDate, maybeItems, maybeCount, goingItems, goingCount, category, status, requestTime,
      statusLastUpdated, plannedDate,
      requestMobile, requestTotalPrice, rate, property, null, longitude, latitude, postDetailType, timeRange,
      serviceOrders,
      category_name, categoryNameAr, vendorImage,
      null, requestDate, requestDate1, requestDate2, requestDate3, postTime, startTime, null, null, null,
      null);
  }

  public final ImagesObject mapImage(ImagesObjectResponseModel responseModel) {
    String resized300Path = null;
    String width = responseModel != null ? responseModel.getWidth() : null;
    String height = responseModel != null ? responseModel.getHeight() : null;
    Integer imageType = responseModel != null ? responseModel.getImageType() : null;
    String original = withScheme(responseModel != null ? responseModel.getOriginal() : null);
    String resized160 = withScheme(responseModel != null ? responseModel.getResized_160Url() : null);
    if (responseModel != null) {
      resized300Path = responseModel.getResized_300Url();
    }

    String resized300 = withScheme(resized300Path);
    // The first three arguments are the 300 URL, the original URL and the 160 URL, in that order.
    // The sixth, eighth and ninth are always null.
    ImagesObject image =
      new ImagesObject(resized300, original, resized160, width, height, null, imageType, null,
        null);
    return image;
  }

  private static String withScheme(String path) {
    return path != null ? Intrinsics.stringPlus("https://", path) : null;
  }


}
