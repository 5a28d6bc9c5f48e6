/*
 * Builds GraphQL query text by appending field names, arguments, braces and inline fragments to a
 * StringBuilder taken from the writer passed in. The same object also serves as a response/error
 * listener and a refresh listener. The immutable kind value chosen at construction selects which
 * branch each switching method runs; methods without a switch ignore it. Nested sections are
 * written by creating further writers over the same buffer, including new instances of this class
 * with other kind values, so everything lands in one string in call order. Callers must pass
 * writers whose output is a StringBuilder, since every branch casts it.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.service.DataService;
import com.belrito.base.util.ResponseWriter;
import com.belrito.base.view.DataRefreshListener;

import analytics.AppEvents;
import arguments.ArgumentsBuilder;
import common.GraphQlHelper;
import common.MainThreadTask;
import repository.ShopRepository;
import fieldset.FieldSetWriter;
import graphql.CartWriter;
import graphql.ExtraFieldsWriter;
import graphql.FieldsWriter;
import graphql.FragmentWriter;
import graphql.GraphQlWriter;
import graphql.LineItemWriter;
import graphql.NodeWriter;
import graphql.OrdersArgumentsBuilder;
import graphql.PageInfoWriter;
import graphql.PriceAdjustmentWriter;
import graphql.ShopFieldWriter;
import graphql.ShopWriter;
import io.realm.Realm;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Writes GraphQL selection sets into a shared StringBuilder; {@link #kind} picks the variant to write.
 */
public final class GraphQlFragmentWriter implements ResponseWriter, DataRefreshListener, Response.Listener,
        Response.ErrorListener, NodeWriter, ShopWriter, ExtraFieldsWriter, CartWriter, PriceAdjustmentWriter,
        LineItemWriter, FieldsWriter {
    /**
     * Fixed at construction and read by every switch below; values with no explicit case fall to
     * each method's default branch, so one instance can answer several writer interfaces with
     * different variants.
     */
    public final int kind;

    /**
     * Stores only the variant code; no other state is kept, so an instance can be reused across
     * any number of writes.
     */
    public GraphQlFragmentWriter(int kind) {
        this.kind = kind;
    }

    /**
     * Writes a cart selection followed by warnings and userErrors sub-selections into the caller's
     * buffer; case 19 and the default branch append the same sequence.
     */
    public void writeCartErrors(GraphQlWriter graphQlWriter) {
        switch (this.kind) {
            case 19: {
                graphQlWriter.addField("cart");
                // The cast assumes the writer's output is a StringBuilder; any other type throws
                // ClassCastException before anything is written.
                StringBuilder sb = (StringBuilder) graphQlWriter.output;
                sb.append('{');
                // A second writer over the same buffer fills the cart braces, so its fields land
                // between the '{' just written and the '}' that follows.
                new GraphQlWriter(8, sb).addCartFields();
                // StringBuilder.append returns the same builder, so afterCart and sb are one
                // buffer; the braces added through afterCart land after whatever
                // addField("warnings") wrote, giving text such as warnings{code,message,target}.
                StringBuilder afterCart = sb.append('}');
                graphQlWriter.addField("warnings");
                StringBuilder afterWarnings = afterCart.append('{').append("code").append(',').append("message")
                        .append(',').append("target").append('}');
                graphQlWriter.addField("userErrors");
                // Again the same buffer, so this selection attaches to userErrors, producing
                // userErrors{code,message,field} at the end.
                afterWarnings.append('{').append("code").append(',').append("message").append(',').append("field")
                        .append('}');
                break;
            }
            default: {
                graphQlWriter.addField("cart");
                StringBuilder sb = (StringBuilder) graphQlWriter.output;
                sb.append('{');
                new GraphQlWriter(8, sb).addCartFields();
                // Same shared-buffer chaining as case 19: afterCart is sb itself, so later appends
                // follow the next addField call.
                StringBuilder afterCart = sb.append('}');
                graphQlWriter.addField("warnings");
                StringBuilder afterWarnings = afterCart.append('{').append("code").append(',').append("message")
                        .append(',').append("target").append('}');
                graphQlWriter.addField("userErrors");
                afterWarnings.append('{').append("code").append(',').append("message").append(',').append("field")
                        .append('}');
                break;
            }
        }
    }

    @Override
    public void writeAddressFields(GraphQlWriter graphQlWriter) {
        // Every branch writes the same set of address fields after addLeadingFields; the kinds
        // differ only in the order of the fields, which sets their order in the query text.
        switch (this.kind) {
            // Kind 5 puts province right after address2 and countryCodeV2 after province, unlike
            // the other branches.
            case 5:
                graphQlWriter.addLeadingFields();
                graphQlWriter.addField("formattedArea");
                graphQlWriter.addField("company");
                graphQlWriter.addField("address1");
                graphQlWriter.addField("address2");
                graphQlWriter.addField("province");
                graphQlWriter.addField("countryCodeV2");
                graphQlWriter.addField("city");
                graphQlWriter.addField("country");
                graphQlWriter.addField("firstName");
                graphQlWriter.addField("lastName");
                graphQlWriter.addField("name");
                graphQlWriter.addField("phone");
                graphQlWriter.addField("zip");
                break;
            case 7:
                graphQlWriter.addLeadingFields();
                graphQlWriter.addField("formattedArea");
                graphQlWriter.addField("company");
                graphQlWriter.addField("address1");
                graphQlWriter.addField("countryCodeV2");
                graphQlWriter.addField("address2");
                graphQlWriter.addField("city");
                graphQlWriter.addField("province");
                graphQlWriter.addField("country");
                graphQlWriter.addField("firstName");
                graphQlWriter.addField("lastName");
                graphQlWriter.addField("name");
                graphQlWriter.addField("phone");
                graphQlWriter.addField("zip");
                break;
            // Kind 8 moves zip ahead of the name and phone fields; this is the order used for
            // address nodes in the default connection branch below.
            case 8:
                graphQlWriter.addLeadingFields();
                graphQlWriter.addField("formattedArea");
                graphQlWriter.addField("company");
                graphQlWriter.addField("address1");
                graphQlWriter.addField("countryCodeV2");
                graphQlWriter.addField("address2");
                graphQlWriter.addField("city");
                graphQlWriter.addField("province");
                graphQlWriter.addField("country");
                graphQlWriter.addField("zip");
                graphQlWriter.addField("firstName");
                graphQlWriter.addField("lastName");
                graphQlWriter.addField("name");
                graphQlWriter.addField("phone");
                break;
            // Kind 9 keeps zip last; it is the variant used for the order shippingAddress
            // selection in case 25 below.
            case 9:
                graphQlWriter.addLeadingFields();
                graphQlWriter.addField("formattedArea");
                graphQlWriter.addField("company");
                graphQlWriter.addField("address1");
                graphQlWriter.addField("countryCodeV2");
                graphQlWriter.addField("address2");
                graphQlWriter.addField("city");
                graphQlWriter.addField("province");
                graphQlWriter.addField("country");
                graphQlWriter.addField("firstName");
                graphQlWriter.addField("lastName");
                graphQlWriter.addField("name");
                graphQlWriter.addField("phone");
                graphQlWriter.addField("zip");
                break;
            // Matches kind 8's order, with zip before firstName.
            default:
                graphQlWriter.addLeadingFields();
                graphQlWriter.addField("formattedArea");
                graphQlWriter.addField("company");
                graphQlWriter.addField("address1");
                graphQlWriter.addField("countryCodeV2");
                graphQlWriter.addField("address2");
                graphQlWriter.addField("city");
                graphQlWriter.addField("province");
                graphQlWriter.addField("country");
                graphQlWriter.addField("zip");
                graphQlWriter.addField("firstName");
                graphQlWriter.addField("lastName");
                graphQlWriter.addField("name");
                graphQlWriter.addField("phone");
                break;
        }
    }

    @Override
    public void writeConnectionFields(GraphQlWriter graphQlWriter) {
        // Three variants: an addresses connection written with a kind 21 node writer, a customer
        // order history, and an addresses connection written with a kind 8 node writer after extra
        // arguments.
        switch (this.kind) {
            case 12: {
                graphQlWriter.addField("addresses");
                StringBuilder sb = (StringBuilder) graphQlWriter.output;
                // Writes the argument list for addresses; ArgumentsBuilder.end closes it so the
                // '{' that follows opens the selection set rather than landing inside the
                // parentheses.
                PageInfoWriter pageInfoWriter = new PageInfoWriter(graphQlWriter, sb);
                pageInfoWriter.addDefaultArguments();
                ArgumentsBuilder.end(pageInfoWriter);
                sb.append('{');
                sb.append("edges");
                sb.append('{');
                // A fresh instance with kind 21 has no explicit address case, so
                // writeAddressFields takes its default field order.
                NodeWriter nodeWriter = new GraphQlFragmentWriter(21);
                sb.append("node");
                sb.append('{');
                nodeWriter.writeAddressFields(new GraphQlWriter(14, sb));
                // Closes, innermost first, the node, edges and addresses selections opened above;
                // dropping one would leave the query unbalanced.
                sb.append('}').append('}').append('}');
                break;
            }
            case 25: {
                graphQlWriter.addField("id");
                graphQlWriter.addField("orders");
                StringBuilder sb = (StringBuilder) graphQlWriter.output;
                // Order arguments come out as reverse:true and first:250, requesting up to 250
                // orders, newest first.
                ArgumentsBuilder orderArguments = new OrdersArgumentsBuilder(sb, true);
                Boolean reverse = Boolean.TRUE;
                orderArguments.addArgument("reverse");
                sb.append(reverse);
                Integer firstOrders = 250;
                orderArguments.addArgument("first");
                sb.append(firstOrders);
                ArgumentsBuilder.end(orderArguments);
                // Opens edges and its selection, starting with cursor; the node selection follows
                // after the comma.
                GraphQlHelper.appendPair('{', '{', "edges", "cursor", sb);
                sb.append(',');
                sb.append("node");
                sb.append('{');
                // A plain writer used only to emit field names for the order node; nested
                // selections are appended straight to sb right after each name.
                FieldSetWriter order = new GraphQlWriter(sb);
                order.addField("id");
                order.addField("name");
                order.addField("financialStatus");
                order.addField("fulfillmentStatus");
                order.addField("originalTotalPrice");
                // Each money field gets its own {amount,currencyCode} selection, in whichever
                // order of the two names that field uses here.
                sb.append('{');
                sb.append("amount");
                sb.append(',').append("currencyCode").append('}');
                order.addField("currentTotalTax");
                sb.append('{');
                sb.append("currencyCode");
                sb.append(',').append("amount").append('}');
                order.addField("currentTotalPrice");
                sb.append('{');
                sb.append("amount");
                sb.append(',').append("currencyCode").append('}');
                order.addField("currentSubtotalPrice");
                sb.append('{');
                sb.append("currencyCode");
                sb.append(',').append("amount").append('}');
                order.addField("canceledAt");
                order.addField("cancelReason");
                order.addField("statusUrl");
                order.addField("discountApplications");
                // Builds the (first:1) argument by hand, so only one discount application is
                // requested per order.
                HashSet hashSet = new HashSet<>();
                Integer firstDiscounts = 1;
                if (!hashSet.add("first")) {
                    throw new RuntimeException("Already specified argument first");
                }
                sb.append('(');
                sb.append("first");
                sb.append(':');
                sb.append(firstDiscounts);
                sb.append(')');
                sb.append('{');
                sb.append("edges");
                sb.append('{');
                // Requests __typename so a response object can be told apart, then one inline
                // fragment per application type.
                sb.append("node").append('{').append("__typename").append(',');
                sb.append("... on ");
                sb.append("DiscountCodeApplication");
                sb.append('{');
                sb.append("applicable");
                GraphQlHelper.appendPair(',', ',', "targetType", "targetSelection", sb);
                GraphQlHelper.appendPair(',', ',', "allocationMethod", "value", sb);
                sb.append('{');
                // Inside value, two inline fragments split the union: a percentage for
                // PricingPercentageValue, or currencyCode and amount for MoneyV2.
                FieldSetWriter codeValue = new GraphQlWriter(23, sb);
                codeValue.inlineFragment("PricingPercentageValue");
                sb.append("percentage");
                // inlineFragment opens the fragment's braces, so each fragment is closed by hand
                // right after its last field.
                sb.append('}');
                codeValue.inlineFragment("MoneyV2");
                sb.append("currencyCode");
                sb.append(',');
                sb.append("amount");
                sb.append('}');
                // These closes end the value selection and then the DiscountCodeApplication
                // fragment; the comma starts the next fragment.
                sb.append('}');
                sb.append('}');
                sb.append(',');
                sb.append("... on ");
                sb.append("AutomaticDiscountApplication");
                // Writes the AutomaticDiscountApplication fields title, targetType,
                // targetSelection and allocationMethod, then value with the same two fragments in
                // swapped order.
                GraphQlHelper.appendPair('{', ',', "title", "targetType", sb);
                GraphQlHelper.appendPair(',', ',', "targetSelection", "allocationMethod", sb);
                sb.append(',');
                sb.append("value");
                sb.append('{');
                FieldSetWriter automaticValue = new GraphQlWriter(23, sb);
                automaticValue.inlineFragment("MoneyV2");
                sb.append("amount");
                sb.append(',');
                sb.append("currencyCode");
                sb.append('}');
                automaticValue.inlineFragment("PricingPercentageValue");
                sb.append("percentage");
                sb.append('}');
                // The run of closes ends, in order, the value selection, the
                // AutomaticDiscountApplication fragment, node, edges and discountApplications.
                sb.append('}');
                sb.append('}');
                sb.append('}');
                sb.append('}');
                sb.append('}');
                order.addField("currencyCode");
                order.addField("customerUrl");
                order.addField("email");
                order.addField("orderNumber");
                order.addField("phone");
                order.addField("processedAt");
                order.addField("shippingDiscountAllocations");
                // Opens shippingDiscountAllocations and allocatedAmount, then writes amount and
                // currencyCode; the two closes that follow end both levels.
                GraphQlHelper.appendPair('{', '{', "allocatedAmount", "amount", sb);
                sb.append(',');
                sb.append("currencyCode");
                sb.append('}');
                sb.append('}');
                order.addField("totalPrice");
                sb.append('{');
                sb.append("amount");
                sb.append(',').append("currencyCode").append('}');
                order.addField("totalRefunded");
                sb.append('{');
                sb.append("amount");
                sb.append(',').append("currencyCode").append('}');
                order.addField("totalShippingPrice");
                sb.append('{');
                sb.append("amount");
                sb.append(',').append("currencyCode").append('}');
                order.addField("totalTax");
                sb.append('{');
                sb.append("amount");
                sb.append(',').append("currencyCode").append('}');
                order.addField("subtotalPrice");
                sb.append('{');
                sb.append("amount");
                sb.append(',').append("currencyCode").append('}');
                order.addField("customerLocale");
                // Kind 9 selects the zip-last address order for shippingAddress, written into its
                // own braces.
                GraphQlFragmentWriter addressWriter = new GraphQlFragmentWriter(9);
                order.addField("shippingAddress");
                sb.append('{');
                addressWriter.writeAddressFields(new GraphQlWriter(14, sb));
                sb.append('}');
                order.addField("successfulFulfillments");
                // Up to 250 fulfillments, each with trackingInfo, trackingCompany and its
                // fulfilled line items.
                HashSet hashSet2 = new HashSet<>();
                Integer firstFulfillments = 250;
                if (!hashSet2.add("first")) {
                    throw new RuntimeException("Already specified argument first");
                }
                sb.append('(');
                sb.append("first");
                sb.append(':');
                sb.append(firstFulfillments);
                sb.append(')');
                sb.append('{');
                sb.append("trackingInfo");
                sb.append('{');
                sb.append("url").append(',').append("number").append('}');
                sb.append(',');
                sb.append("trackingCompany");
                sb.append(',');
                sb.append("fulfillmentLineItems");
                HashSet hashSet3 = new HashSet<>();
                // Fulfilled line items are fetched 250 at a time, with cursor, quantity and a
                // lineItem of title, quantity and nested fields.
                Integer firstFulfillmentLineItems = 250;
                if (!hashSet3.add("first")) {
                    throw new RuntimeException("Already specified argument first");
                }
                sb.append('(');
                sb.append("first");
                sb.append(':');
                sb.append(firstFulfillmentLineItems);
                sb.append(')');
                sb.append('{');
                sb.append("edges");
                sb.append('{');
                sb.append("cursor").append(',').append("node").append('{');
                sb.append("quantity");
                sb.append(',');
                sb.append("lineItem");
                sb.append('{');
                GraphQlWriter fulfilledLineItem = new GraphQlWriter(sb);
                fulfilledLineItem.addField("title");
                fulfilledLineItem.addField("quantity");
                // Nested fields come from an AppEvents object with code 4; the same call is used
                // for the order's own line items below, so both share one nested selection.
                fulfilledLineItem.addNestedFields(new AppEvents(4));
                // Four closes end lineItem, node, edges and fulfillmentLineItems, leaving the
                // fulfillment selection open for a second trackingInfo.
                sb.append('}');
                sb.append('}');
                sb.append('}');
                sb.append('}');
                sb.append(',');
                sb.append("trackingInfo");
                sb.append('{');
                sb.append("url").append(',').append("number").append('}');
                // Ends the successfulFulfillments selection.
                sb.append('}');
                order.addField("lineItems");
                HashSet hashSet4 = new HashSet<>();
                // Order line items use the same first:250 limit as fulfillments, so orders with
                // more items than that return only the first page.
                Integer firstLineItems = 250;
                if (!hashSet4.add("first")) {
                    throw new RuntimeException("Already specified argument first");
                }
                sb.append('(');
                sb.append("first");
                sb.append(':');
                sb.append(firstLineItems);
                sb.append(')');
                sb.append('{');
                sb.append("edges");
                sb.append('{');
                sb.append("cursor");
                sb.append(',');
                sb.append("node");
                sb.append('{');
                GraphQlWriter lineItem = new GraphQlWriter(sb);
                lineItem.addField("discountedTotalPrice");
                sb.append('{');
                sb.append("amount");
                sb.append(',');
                sb.append("currencyCode");
                sb.append('}');
                lineItem.addField("currentQuantity");
                lineItem.addField("originalTotalPrice");
                sb.append('{');
                sb.append("currencyCode");
                sb.append(',').append("amount").append('}');
                lineItem.addField("quantity");
                lineItem.addField("title");
                lineItem.addNestedFields(new AppEvents(4));
                // Six closes end, in order, the line-item node, its edges, lineItems, the order
                // node, the order edges and orders, balancing everything opened since the orders
                // arguments.
                sb.append('}').append('}').append('}').append('}').append('}').append('}');
                break;
            }
            default: {
                // Only this branch adds arguments from a DataService with code 0 before the
                // addresses field, so the two addresses variants differ in the text written ahead
                // of that field.
                graphQlWriter.addArguments(new DataService(0));
                graphQlWriter.addField("addresses");
                StringBuilder sb = (StringBuilder) graphQlWriter.output;
                PageInfoWriter pageInfoWriter = new PageInfoWriter(graphQlWriter, sb);
                pageInfoWriter.addDefaultArguments();
                ArgumentsBuilder.end(pageInfoWriter);
                sb.append('{');
                sb.append("edges");
                sb.append('{');
                // Kind 8 gives address nodes the order that has zip before the name fields.
                NodeWriter nodeWriter = new GraphQlFragmentWriter(8);
                sb.append("node");
                sb.append('{');
                nodeWriter.writeAddressFields(new GraphQlWriter(14, sb));
                sb.append('}').append('}').append('}');
                break;
            }
        }
    }

    @Override
    public void postRefresh(boolean success) {
        // Work is posted to the main looper, so a refresh callback from a background thread never
        // runs the task on that thread.
        switch (this.kind) {
            case 0: {
                // Kind 0 posts immediately and only when the refresh succeeded; a failed refresh
                // does nothing.
                if (success) {
                    new Handler(Looper.getMainLooper()).post(new MainThreadTask(8));
                }
                break;
            }
            default: {
                // Every other kind posts after a 150 ms delay whether or not the refresh
                // succeeded.
                new Handler(Looper.getMainLooper()).postDelayed(new MainThreadTask(9), 150L);
                break;
            }
        }
    }

    @Override
    public void writeWarningsFields(GraphQlWriter graphQlWriter) {
        // Kind 14 adds warnings after the base fields; kind 15 adds userErrors before them and
        // warnings after; any other kind writes the base fields alone.
        switch (this.kind) {
            case 14: {
                graphQlWriter.addBaseFields();
                graphQlWriter.addField("warnings");
                ((StringBuilder) graphQlWriter.output).append('{').append("message").append(',').append("code")
                        .append(',').append("target").append('}');
                break;
            }
            case 15: {
                graphQlWriter.addField("userErrors");
                // afterUserErrors is the output builder itself, so the later append lands after
                // warnings, not after userErrors.
                StringBuilder afterUserErrors = ((StringBuilder) graphQlWriter.output).append('{').append("message")
                        .append(',').append("code").append(',').append("field").append('}');
                graphQlWriter.addBaseFields();
                graphQlWriter.addField("warnings");
                // Gives warnings{target,code,message}, reversing the order used by kind 14.
                afterUserErrors.append('{').append("target").append(',').append("code").append(',')
                        .append("message").append('}');
                break;
            }
            default:
                graphQlWriter.addBaseFields();
                break;
        }
    }

    @Override
    public void writeSellingPlanFields(FragmentWriter fragmentWriter) {
        // Both branches request the same selling-plan fields in different orders; kind 11 uses a
        // kind 13 price-adjustment writer and the default uses kind 24.
        switch (this.kind) {
            case 11: {
                fragmentWriter.addField("description");
                fragmentWriter.addField("recurringDeliveries");
                fragmentWriter.addField("options");
                StringBuilder sb = (StringBuilder) fragmentWriter.output;
                // Gives options{value,name}.
                GraphQlHelper.appendPair('{', ',', "value", "name", sb);
                sb.append('}');
                fragmentWriter.addField("id");
                fragmentWriter.addField("name");
                fragmentWriter.addField("deliveryPolicy");
                sb.append('{');
                sb.append("__typename");
                sb.append(',');
                sb.append("... on ");
                sb.append("SellingPlanRecurringDeliveryPolicy");
                sb.append('{');
                // Only recurring delivery policies are read here; other policy types come back
                // with __typename alone.
                sb.append("interval").append(',').append("intervalCount").append('}');
                sb.append('}');
                fragmentWriter.addField("billingPolicy");
                sb.append('{');
                sb.append("__typename");
                sb.append(',');
                sb.append("... on ");
                sb.append("SellingPlanRecurringBillingPolicy");
                GraphQlHelper.appendPair('{', ',', "interval", "intervalCount", sb);
                sb.append('}');
                sb.append('}');
                fragmentWriter.addField("priceAdjustments");
                sb.append('{');
                sb.append("orderCount");
                PriceAdjustmentWriter priceAdjustmentWriter = new GraphQlFragmentWriter(13);
                sb.append(',');
                sb.append("adjustmentValue");
                sb.append('{');
                // A FragmentWriter over the same buffer so the price-adjustment writer can add
                // inline fragments inside adjustmentValue.
                FragmentWriter adjustmentValue = new FragmentWriter(sb);
                adjustmentValue.addField("__typename");
                priceAdjustmentWriter.writePriceAdjustmentFields(adjustmentValue);
                sb.append('}');
                sb.append('}');
                fragmentWriter.addField("checkoutCharge");
                GraphQlHelper.appendPair('{', ',', "type", "value", sb);
                // Opens the value selection, whose two inline fragments cover a money value and a
                // percentage value.
                sb.append('{');
                FieldSetWriter chargeValue = new GraphQlWriter(sb);
                chargeValue.addField("__typename");
                chargeValue.inlineFragment("MoneyV2");
                // chargeOutput is the same buffer as sb, taken from the writer's output, so its
                // appends follow the writer's inline-fragment openings.
                StringBuilder chargeOutput = (StringBuilder) chargeValue.output;
                chargeOutput.append("currencyCode").append(',').append("amount").append('}');
                chargeValue.inlineFragment("SellingPlanCheckoutChargePercentageValue");
                chargeOutput.append("percentage").append('}');
                // Closes value and then checkoutCharge.
                sb.append('}').append('}');
                break;
            }
            default: {
                fragmentWriter.addField("description");
                fragmentWriter.addField("recurringDeliveries");
                fragmentWriter.addField("options");
                StringBuilder sb = (StringBuilder) fragmentWriter.output;
                GraphQlHelper.appendPair('{', ',', "value", "name", sb);
                sb.append('}');
                fragmentWriter.addField("priceAdjustments");
                sb.append('{');
                sb.append("orderCount");
                PriceAdjustmentWriter priceAdjustmentWriter = new GraphQlFragmentWriter(24);
                sb.append(',');
                sb.append("adjustmentValue");
                sb.append('{');
                FragmentWriter adjustmentValue = new FragmentWriter(sb);
                adjustmentValue.addField("__typename");
                priceAdjustmentWriter.writePriceAdjustmentFields(adjustmentValue);
                sb.append('}');
                sb.append('}');
                fragmentWriter.addField("checkoutCharge");
                sb.append('{');
                sb.append("type");
                sb.append(',');
                sb.append("value");
                sb.append('{');
                FieldSetWriter chargeValue = new GraphQlWriter(sb);
                chargeValue.addField("__typename");
                chargeValue.inlineFragment("MoneyV2");
                StringBuilder chargeOutput = (StringBuilder) chargeValue.output;
                chargeOutput.append("currencyCode").append(',').append("amount").append('}');
                chargeValue.inlineFragment("SellingPlanCheckoutChargePercentageValue");
                chargeOutput.append("percentage").append('}');
                sb.append('}');
                sb.append('}');
                fragmentWriter.addField("id");
                fragmentWriter.addField("name");
                fragmentWriter.addField("deliveryPolicy");
                sb.append('{');
                sb.append("__typename");
                sb.append(',');
                sb.append("... on ");
                sb.append("SellingPlanRecurringDeliveryPolicy");
                GraphQlHelper.appendPair('{', ',', "interval", "intervalCount", sb);
                sb.append('}');
                sb.append('}');
                fragmentWriter.addField("billingPolicy");
                // Writes __typename and the start of the fragment marker; the type name, its
                // braces and the policy fields are completed on the next lines.
                GraphQlHelper.appendPair('{', ',', "__typename", "... on ", sb);
                sb.append("SellingPlanRecurringBillingPolicy").append('{').append("interval").append(',');
                sb.append("intervalCount").append('}').append('}');
                break;
            }
        }
    }

    @Override
    public void writeArticleOrCollectionFields(GraphQlWriter graphQlWriter) {
        // Kind 22 writes a Page inline fragment; kind 23 and any other kind write a Collection
        // inline fragment with title and image{url,id}.
        switch (this.kind) {
            case 22: {
                graphQlWriter.inlineFragment("Page");
                StringBuilder sb = (StringBuilder) graphQlWriter.output;
                FieldSetWriter page = new GraphQlWriter(22, sb);
                page.addField("body");
                page.addField("handle");
                page.addField("onlineStoreUrl");
                page.addField("title");
                // Closes the Page fragment opened by inlineFragment.
                sb.append('}');
                break;
            }
            case 23: {
                graphQlWriter.inlineFragment("Collection");
                StringBuilder sb = (StringBuilder) graphQlWriter.output;
                FieldSetWriter collection = new GraphQlWriter(9, sb);
                collection.addField("title");
                collection.addField("image");
                StringBuilder imageFields = sb.append('{').append("url");
                // The second close ends the Collection fragment after image's own selection.
                imageFields.append(',').append("id").append('}').append('}');
                break;
            }
            default: {
                graphQlWriter.inlineFragment("Collection");
                StringBuilder sb = (StringBuilder) graphQlWriter.output;
                FieldSetWriter collection = new GraphQlWriter(9, sb);
                collection.addField("title");
                collection.addField("image");
                StringBuilder imageFields = sb.append('{').append("url");
                imageFields.append(',').append("id").append('}').append('}');
                break;
            }
        }
    }

    @Override
    public void writeShopFields(ShopFieldWriter shopFieldWriter) {
        // Kind 6 passes a setting read from the shop repository over the default Realm instance
        // together with AppEvents code 3; other kinds request shop{id,shipsToCountries}.
        switch (this.kind) {
            case 6:
                shopFieldWriter.addFieldWithValue(ShopRepository.from(Realm.getDefaultInstance()).getSetting(), new AppEvents(3));
                break;
            default:
                shopFieldWriter.addField("shop");
                ((StringBuilder) shopFieldWriter.output).append('{').append("id").append(',')
                        .append("shipsToCountries").append('}');
                break;
        }
    }

    @Override
    public void writePriceAdjustmentFields(FragmentWriter fragmentWriter) {
        // Both branches write the same three inline fragments, each closed by hand:
        // adjustmentPercentage, price{amount,currencyCode} and
        // adjustmentAmount{amount,currencyCode}.
        switch (this.kind) {
            case 13: {
                fragmentWriter.inlineFragment("SellingPlanPercentagePriceAdjustment");
                StringBuilder sb = (StringBuilder) fragmentWriter.output;
                sb.append("adjustmentPercentage");
                sb.append('}');
                fragmentWriter.inlineFragment("SellingPlanFixedPriceAdjustment");
                sb.append("price").append('{').append("amount").append(',');
                sb.append("currencyCode");
                sb.append('}');
                sb.append('}');
                fragmentWriter.inlineFragment("SellingPlanFixedAmountPriceAdjustment");
                sb.append("adjustmentAmount");
                sb.append('{');
                sb.append("amount").append(',').append("currencyCode").append('}');
                sb.append('}');
                break;
            }
            default: {
                fragmentWriter.inlineFragment("SellingPlanPercentagePriceAdjustment");
                StringBuilder sb = (StringBuilder) fragmentWriter.output;
                sb.append("adjustmentPercentage");
                sb.append('}');
                fragmentWriter.inlineFragment("SellingPlanFixedPriceAdjustment");
                sb.append("price").append('{').append("amount").append(',');
                sb.append("currencyCode");
                sb.append('}');
                sb.append('}');
                fragmentWriter.inlineFragment("SellingPlanFixedAmountPriceAdjustment");
                sb.append("adjustmentAmount");
                sb.append('{');
                sb.append("amount").append(',').append("currencyCode").append('}');
                sb.append('}');
                break;
            }
        }
    }

    /**
     * Ignores kind and writes a fixed selection: sellingPlanAllocations(first:250){nodes{...}}
     * followed by sku, product, image, price, title, a second product and quantityAvailable at the
     * caller's level.
     */
    public void writeSellingPlanAllocationFields(GraphQlWriter graphQlWriter) {
        graphQlWriter.addField("sellingPlanAllocations");
        HashSet hashSet = new HashSet<>();
        Integer firstAllocations = 250;
        if (!hashSet.add("first")) {
            throw new RuntimeException("Already specified argument first");
        }
        StringBuilder sb = (StringBuilder) graphQlWriter.output;
        // Written text is (first:250), so at most 250 allocations are requested.
        sb.append('(');
        sb.append("first");
        sb.append(':');
        sb.append(firstAllocations);
        sb.append(')');
        sb.append('{');
        sb.append("nodes");
        sb.append('{');
        GraphQlWriter allocation = new GraphQlWriter(sb);
        allocation.addField("priceAdjustments");
        sb.append('{');
        sb.append("perDeliveryPrice");
        sb.append('{');
        sb.append("amount").append(',').append("currencyCode").append('}');
        // Per delivery price and unit price are each selected with amount and currencyCode, the
        // second in reverse order.
        GraphQlHelper.appendPair(',', '{', "unitPrice", "currencyCode", sb);
        sb.append(',');
        sb.append("amount");
        sb.append('}');
        sb.append(',');
        sb.append("compareAtPrice").append('{').append("amount").append(',');
        sb.append("currencyCode");
        sb.append('}');
        sb.append(',');
        sb.append("price");
        GraphQlHelper.appendPair('{', ',', "amount", "currencyCode", sb);
        sb.append('}');
        sb.append('}');
        // A kind 17 instance supplies the plan fields; kind 17 has no explicit selling-plan case,
        // so the default branch's order is used.
        allocation.addPlanFields(new GraphQlFragmentWriter(17));
        allocation.addField("checkoutChargeAmount");
        GraphQlHelper.appendPair('{', ',', "amount", "currencyCode", sb);
        sb.append('}');
        sb.append('}');
        // Closes the allocation node, nodes and sellingPlanAllocations, returning to the caller's
        // field level for sku and the rest.
        sb.append('}');
        graphQlWriter.addField("sku");
        graphQlWriter.addField("product");
        sb.append('{');
        // Product fields go inside the braces just opened; the sb.append('}') below closes them,
        // since this writer does not.
        FieldSetWriter product = new GraphQlWriter(26, sb);
        product.addField("title");
        product.addField("vendor");
        sb.append('}');
        graphQlWriter.addField("image");
        sb.append('{');
        sb.append("id");
        sb.append(',');
        sb.append("url");
        sb.append('}');
        graphQlWriter.addField("price");
        sb.append('{');
        sb.append("currencyCode");
        sb.append(',').append("amount").append('}');
        graphQlWriter.addField("title");
        graphQlWriter.addField("product");
        sb.append('{');
        // Same title and vendor selection written again under a second product field.
        FieldSetWriter product2 = new GraphQlWriter(26, sb);
        product2.addField("title");
        product2.addField("vendor");
        sb.append('}');
        graphQlWriter.addField("quantityAvailable");
    }

    /**
     * Ignores kind and writes userErrors{code,message,field}, warnings{target,code,message} and a
     * cart selection, in that order.
     */
    public void writeUserErrorsAndCart(GraphQlWriter graphQlWriter) {
        graphQlWriter.addField("userErrors");
        StringBuilder sb = (StringBuilder) graphQlWriter.output;
        sb.append('{');
        sb.append("code");
        sb.append(',');
        sb.append("message");
        sb.append(',');
        sb.append("field");
        sb.append('}');
        graphQlWriter.addField("warnings");
        sb.append('{');
        sb.append("target");
        sb.append(',');
        sb.append("code");
        sb.append(',');
        sb.append("message");
        sb.append('}');
        graphQlWriter.addField("cart");
        sb.append('{');
        // As in writeCartErrors, a kind 8 writer over the same buffer fills the cart braces.
        new GraphQlWriter(8, sb).addCartFields();
        sb.append('}');
    }

    /**
     * Ignores kind; the only nested selections are authorV2{name} and image{id,url}.
     */
    public void writeBlogArticleFields(GraphQlWriter graphQlWriter) {
        graphQlWriter.addField("content");
        graphQlWriter.addField("authorV2");
        // afterAuthor is the output builder itself, so the image selection appended through it
        // later follows the image field name.
        StringBuilder afterAuthor = ((StringBuilder) graphQlWriter.output).append('{').append("name").append('}');
        graphQlWriter.addField("title");
        graphQlWriter.addField("contentHtml");
        graphQlWriter.addField("tags");
        graphQlWriter.addField("image");
        StringBuilder imageFields = afterAuthor.append('{').append("id").append(',').append("url");
        imageFields.append('}');
        graphQlWriter.addField("onlineStoreUrl");
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Volley calls this when a request fails; the error is only logged, and no retry or state
        // change follows.
        Log.i("klaviyo event: ", "error: \n" + volleyError);
    }

    @Override
    public void onResponse(Object obj) {
        // The cast assumes the request was built to return a JSONObject; any other response type
        // throws here.
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // toString(4) pretty-prints with four-space indentation but can throw JSONException;
            // the catch then logs the compact form from plain string concatenation.
            Log.i("klaviyo event: ", "success: \n" + jSONObject.toString(4));
        } catch (Exception e) {
            Log.i("klaviyo event: ", "success: \n" + jSONObject);
        }
    }
}
