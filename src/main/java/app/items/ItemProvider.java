/*
 * Maps a pair of integer codes, a type and a subtype, to one of many fixed item lists, and picks a
 * single item from the chosen list. getItem is a thin layer over getItems: it resolves the list
 * and then indexes into it, so both methods share the same mapping and the same null result for an
 * unknown pair. getItems dispatches first on type and then, for most types, on subtype, either
 * through a nested switch or through the LevelCodes predicates; a few types ignore the subtype
 * entirely. Type 3, and types 6 and 10 whose subtype misses their inner switch, leave the switch
 * and reach a shared tail of subtype tests. The class keeps no state between calls; each call asks
 * the selected list class for its items with the given context.
 */
package app.items;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;
import app.crossword.LevelCodes;

/**
 * choose an item list based on item type
 */
public class ItemProvider
{
	/**
	 * item for a type and index
	 *
	 * @param context
	 * 	application context
	 * @param type
	 * 	item type
	 * @param subtype
	 * 	item subtype
	 * @param index
	 * 	index within list
	 *
	 * @return item
	 */
	public static ItemSpec getItem( Context context, int type, int subtype, int index )
	{
		// Resolves the list through getItems with the same type and subtype, so any pair that
		// getItems does not recognise yields null here as well.
		ArrayList<ItemSpec> items = getItems( context, type, subtype );

		// Only the upper bound is tested, so callers are expected to pass an index of zero or
		// more; for a list of five items, index 4 returns the last item and index 5 takes the null
		// branch. The null check comes first so that size is never called on a missing list.
		if ( items != null && index < items.size() )
		{
			// The item is read straight from the list that the list class returned; this method
			// makes no copy of it.
			return items.get( index );
		}
		else
		{
			// Null stands for both an unknown type and subtype pair and an index past the end of
			// the list, so a caller cannot tell the two cases apart from the result alone.
			return null;
		}
	}

	/**
	 * get items based on item type
	 *
	 * @param context
	 * 	application context
	 * @param type
	 * 	item type
	 * @param subtype
	 * 	item subtype
	 *
	 * @return items
	 */
	public static ArrayList<ItemSpec> getItems( Context context, int type, int subtype )
	{
		// Each case either returns directly or breaks out to the tail after the switch. Only type
		// 3 and the unmatched subtypes of types 6 and 10 take the break path; every other
		// unmatched value returns null inside the switch.
		switch ( type )
		{
			// Type 1 accepts only subtypes 1 to 4 and the five values 16, 26, 46, 96 and 136, each
			// mapped to its own list. Any other subtype, including 6, returns null here rather
			// than reaching the tail.
			case 1:
				switch ( subtype )
				{
					case 1:
						return app.lists.type1.Subtype1List.getItems( context );

					case 2:
						return app.lists.type1.Subtype2List.getItems( context );

					case 3:
						return app.lists.type1.Subtype3List.getItems( context );

					case 4:
						return app.lists.type1.Subtype4List.getItems( context );

					// The accepted values jump from 4 to 16, so subtypes 5 to 15 have no case and
					// return null.
					case 16:
						return app.lists.type1.Subtype16List.getItems( context );

					case 26:
						return app.lists.type1.Subtype26List.getItems( context );

					case 46:
						return app.lists.type1.Subtype46List.getItems( context );

					case 96:
						return app.lists.type1.Subtype96List.getItems( context );

					case 136:
						return app.lists.type1.Subtype136List.getItems( context );

					default:
						return null;
				}

			// Type 2 reads the subtype as a group number times ten plus a variant digit, matching
			// the class names: 152 is group 15, variant 2, and returns Group15Variant2. Groups 0
			// to 2 accept variants 1 to 3, groups 4 to 37 accept variants 1 and 2, and there is no
			// group 3, so 31 to 33 return null.
			case 2:
				switch ( subtype )
				{
					case 1:
						return app.lists.type2.Group0Variant1.getItems( context );

					case 2:
						return app.lists.type2.Group0Variant2.getItems( context );

					case 3:
						return app.lists.type2.Group0Variant3.getItems( context );

					case 11:
						return app.lists.type2.Group1Variant1.getItems( context );

					case 12:
						return app.lists.type2.Group1Variant2.getItems( context );

					case 13:
						return app.lists.type2.Group1Variant3.getItems( context );

					case 21:
						return app.lists.type2.Group2Variant1.getItems( context );

					case 22:
						return app.lists.type2.Group2Variant2.getItems( context );

					case 23:
						return app.lists.type2.Group2Variant3.getItems( context );

					case 41:
						return app.lists.type2.Group4Variant1.getItems( context );

					case 42:
						return app.lists.type2.Group4Variant2.getItems( context );

					case 51:
						return app.lists.type2.Group5Variant1.getItems( context );

					case 52:
						return app.lists.type2.Group5Variant2.getItems( context );

					case 61:
						return app.lists.type2.Group6Variant1.getItems( context );

					case 62:
						return app.lists.type2.Group6Variant2.getItems( context );

					case 71:
						return app.lists.type2.Group7Variant1.getItems( context );

					case 72:
						return app.lists.type2.Group7Variant2.getItems( context );

					case 81:
						return app.lists.type2.Group8Variant1.getItems( context );

					case 82:
						return app.lists.type2.Group8Variant2.getItems( context );

					case 91:
						return app.lists.type2.Group9Variant1.getItems( context );

					case 92:
						return app.lists.type2.Group9Variant2.getItems( context );

					case 101:
						return app.lists.type2.Group10Variant1.getItems( context );

					case 102:
						return app.lists.type2.Group10Variant2.getItems( context );

					case 111:
						return app.lists.type2.Group11Variant1.getItems( context );

					case 112:
						return app.lists.type2.Group11Variant2.getItems( context );

					case 121:
						return app.lists.type2.Group12Variant1.getItems( context );

					case 122:
						return app.lists.type2.Group12Variant2.getItems( context );

					case 131:
						return app.lists.type2.Group13Variant1.getItems( context );

					case 132:
						return app.lists.type2.Group13Variant2.getItems( context );

					case 141:
						return app.lists.type2.Group14Variant1.getItems( context );

					case 142:
						return app.lists.type2.Group14Variant2.getItems( context );

					case 151:
						return app.lists.type2.Group15Variant1.getItems( context );

					case 152:
						return app.lists.type2.Group15Variant2.getItems( context );

					case 161:
						return app.lists.type2.Group16Variant1.getItems( context );

					case 162:
						return app.lists.type2.Group16Variant2.getItems( context );

					case 171:
						return app.lists.type2.Group17Variant1.getItems( context );

					case 172:
						return app.lists.type2.Group17Variant2.getItems( context );

					case 181:
						return app.lists.type2.Group18Variant1.getItems( context );

					case 182:
						return app.lists.type2.Group18Variant2.getItems( context );

					case 191:
						return app.lists.type2.Group19Variant1.getItems( context );

					case 192:
						return app.lists.type2.Group19Variant2.getItems( context );

					case 201:
						return app.lists.type2.Group20Variant1.getItems( context );

					case 202:
						return app.lists.type2.Group20Variant2.getItems( context );

					case 211:
						return app.lists.type2.Group21Variant1.getItems( context );

					case 212:
						return app.lists.type2.Group21Variant2.getItems( context );

					case 221:
						return app.lists.type2.Group22Variant1.getItems( context );

					case 222:
						return app.lists.type2.Group22Variant2.getItems( context );

					case 231:
						return app.lists.type2.Group23Variant1.getItems( context );

					case 232:
						return app.lists.type2.Group23Variant2.getItems( context );

					case 241:
						return app.lists.type2.Group24Variant1.getItems( context );

					case 242:
						return app.lists.type2.Group24Variant2.getItems( context );

					case 251:
						return app.lists.type2.Group25Variant1.getItems( context );

					case 252:
						return app.lists.type2.Group25Variant2.getItems( context );

					case 261:
						return app.lists.type2.Group26Variant1.getItems( context );

					case 262:
						return app.lists.type2.Group26Variant2.getItems( context );

					case 271:
						return app.lists.type2.Group27Variant1.getItems( context );

					case 272:
						return app.lists.type2.Group27Variant2.getItems( context );

					case 281:
						return app.lists.type2.Group28Variant1.getItems( context );

					case 282:
						return app.lists.type2.Group28Variant2.getItems( context );

					case 291:
						return app.lists.type2.Group29Variant1.getItems( context );

					case 292:
						return app.lists.type2.Group29Variant2.getItems( context );

					case 301:
						return app.lists.type2.Group30Variant1.getItems( context );

					case 302:
						return app.lists.type2.Group30Variant2.getItems( context );

					case 311:
						return app.lists.type2.Group31Variant1.getItems( context );

					case 312:
						return app.lists.type2.Group31Variant2.getItems( context );

					case 321:
						return app.lists.type2.Group32Variant1.getItems( context );

					case 322:
						return app.lists.type2.Group32Variant2.getItems( context );

					case 331:
						return app.lists.type2.Group33Variant1.getItems( context );

					case 332:
						return app.lists.type2.Group33Variant2.getItems( context );

					case 341:
						return app.lists.type2.Group34Variant1.getItems( context );

					case 342:
						return app.lists.type2.Group34Variant2.getItems( context );

					case 351:
						return app.lists.type2.Group35Variant1.getItems( context );

					case 352:
						return app.lists.type2.Group35Variant2.getItems( context );

					case 361:
						return app.lists.type2.Group36Variant1.getItems( context );

					case 362:
						return app.lists.type2.Group36Variant2.getItems( context );

					case 371:
						return app.lists.type2.Group37Variant1.getItems( context );

					case 372:
						return app.lists.type2.Group37Variant2.getItems( context );

					// Anything else, such as variant 3 of group 4 (43) or any group from 38 up,
					// returns null; unlike types 6 and 10, type 2 never reaches the tail.
					default:
						return null;
				}

			// Type 3 has no inner switch: this break sends every type 3 call to the tail, where
			// only subtypes 6, 16, 26, 46, 96 and 136 find a list.
			case 3:
				break;

			case 4:
				// The subtype is not read, so every subtype of type 4 yields the same list.
				return app.lists.type4.ItemList.getItems( context );

			// Type 5 pairs subtypes by their tens digit: 1 and 2 share Group0List, 11 and 12 share
			// Group1List, and 21 and 22 share Group2List. A trailing digit other than 1 or 2, such
			// as 3 or 13, returns null.
			case 5:
				switch ( subtype )
				{
					case 1:
					case 2:
						return app.lists.type5.Group0List.getItems( context );

					case 11:
					case 12:
						return app.lists.type5.Group1List.getItems( context );

					case 21:
					case 22:
						return app.lists.type5.Group2List.getItems( context );

					default:
						return null;
				}

			// Types 6 and 10 share one mapping that reuses the type 2 list classes but, for groups
			// 0 to 37, takes the Variant2 list whatever the last digit is: 141, 142 and 143 all
			// return Group14Variant2. Groups 38 to 42, which type 2 does not accept, map to the
			// Group38 to Group42 classes, which have no variant.
			case 6:
			case 10:
				switch ( subtype )
				{
					case 1:
					case 2:
					case 3:
						// Digits 1, 2 and 3 all land on Variant2 here, whereas type 2 returns
						// Group0Variant1 for subtype 1 and Group0Variant3 for subtype 3.
						return app.lists.type2.Group0Variant2.getItems( context );

					case 11:
					case 12:
					case 13:
						return app.lists.type2.Group1Variant2.getItems( context );

					case 21:
					case 22:
					case 23:
						return app.lists.type2.Group2Variant2.getItems( context );

					case 41:
					case 42:
					case 43:
						return app.lists.type2.Group4Variant2.getItems( context );

					case 51:
					case 52:
					case 53:
						return app.lists.type2.Group5Variant2.getItems( context );

					case 61:
					case 62:
					case 63:
						return app.lists.type2.Group6Variant2.getItems( context );

					case 71:
					case 72:
					case 73:
						return app.lists.type2.Group7Variant2.getItems( context );

					case 81:
					case 82:
					case 83:
						return app.lists.type2.Group8Variant2.getItems( context );

					case 91:
					case 92:
					case 93:
						return app.lists.type2.Group9Variant2.getItems( context );

					case 101:
					case 102:
					case 103:
						return app.lists.type2.Group10Variant2.getItems( context );

					case 111:
					case 112:
					case 113:
						return app.lists.type2.Group11Variant2.getItems( context );

					case 121:
					case 122:
					case 123:
						return app.lists.type2.Group12Variant2.getItems( context );

					case 131:
					case 132:
					case 133:
						return app.lists.type2.Group13Variant2.getItems( context );

					case 141:
					case 142:
					case 143:
						return app.lists.type2.Group14Variant2.getItems( context );

					case 151:
					case 152:
					case 153:
						return app.lists.type2.Group15Variant2.getItems( context );

					case 161:
					case 162:
					case 163:
						return app.lists.type2.Group16Variant2.getItems( context );

					case 171:
					case 172:
					case 173:
						return app.lists.type2.Group17Variant2.getItems( context );

					case 181:
					case 182:
					case 183:
						return app.lists.type2.Group18Variant2.getItems( context );

					case 191:
					case 192:
					case 193:
						return app.lists.type2.Group19Variant2.getItems( context );

					case 201:
					case 202:
					case 203:
						return app.lists.type2.Group20Variant2.getItems( context );

					case 211:
					case 212:
					case 213:
						return app.lists.type2.Group21Variant2.getItems( context );

					case 221:
					case 222:
					case 223:
						return app.lists.type2.Group22Variant2.getItems( context );

					case 231:
					case 232:
					case 233:
						return app.lists.type2.Group23Variant2.getItems( context );

					case 241:
					case 242:
					case 243:
						return app.lists.type2.Group24Variant2.getItems( context );

					case 251:
					case 252:
					case 253:
						return app.lists.type2.Group25Variant2.getItems( context );

					case 261:
					case 262:
					case 263:
						return app.lists.type2.Group26Variant2.getItems( context );

					case 271:
					case 272:
					case 273:
						return app.lists.type2.Group27Variant2.getItems( context );

					case 281:
					case 282:
					case 283:
						return app.lists.type2.Group28Variant2.getItems( context );

					case 291:
					case 292:
					case 293:
						return app.lists.type2.Group29Variant2.getItems( context );

					case 301:
					case 302:
					case 303:
						return app.lists.type2.Group30Variant2.getItems( context );

					case 311:
					case 312:
					case 313:
						return app.lists.type2.Group31Variant2.getItems( context );

					case 321:
					case 322:
					case 323:
						return app.lists.type2.Group32Variant2.getItems( context );

					case 331:
					case 332:
					case 333:
						return app.lists.type2.Group33Variant2.getItems( context );

					case 341:
					case 342:
					case 343:
						return app.lists.type2.Group34Variant2.getItems( context );

					case 351:
					case 352:
					case 353:
						return app.lists.type2.Group35Variant2.getItems( context );

					case 361:
					case 362:
					case 363:
						return app.lists.type2.Group36Variant2.getItems( context );

					case 371:
					case 372:
					case 373:
						return app.lists.type2.Group37Variant2.getItems( context );

					case 381:
					case 382:
					case 383:
						// From group 38 on, the list class is chosen by group alone, with no
						// variant in its name, so all three variant digits return the same list.
						return app.lists.type2.Group38.getItems( context );

					case 391:
					case 392:
					case 393:
						return app.lists.type2.Group39.getItems( context );

					case 401:
					case 402:
					case 403:
						return app.lists.type2.Group40.getItems( context );

					case 411:
					case 412:
					case 413:
						return app.lists.type2.Group41.getItems( context );

					case 421:
					case 422:
					case 423:
						return app.lists.type2.Group42.getItems( context );

					// Unmatched subtypes do not return null here; this break and the one after it
					// carry them out of both switches to the tail, so subtype 16 of type 6 returns
					// the type 3 Subtype16List, while subtype 31 finds nothing there and returns
					// null.
					default:
						break;
				}
				// This break leaves the outer switch; without it control would fall into the type
				// 7 case and apply that subtype mapping instead of reaching the tail.
				break;

			// Type 7 accepts 6, 16, 26, 46, 96 and 136 and, for each, the value two lower; both
			// values return the list named after the higher one, so 134 and 136 both return
			// Subtype136List. Other subtypes return null.
			case 7:
				switch ( subtype )
				{
					case 4:
					case 6:
						return app.lists.type7.Subtype6List.getItems( context );

					case 14:
					case 16:
						return app.lists.type7.Subtype16List.getItems( context );

					case 24:
					case 26:
						return app.lists.type7.Subtype26List.getItems( context );

					case 44:
					case 46:
						return app.lists.type7.Subtype46List.getItems( context );

					case 94:
					case 96:
						return app.lists.type7.Subtype96List.getItems( context );

					case 134:
					case 136:
						return app.lists.type7.Subtype136List.getItems( context );

					default:
						return null;
				}

			case 9:
				// The subtype is not read, so every subtype of type 9 yields the same list.
				return app.lists.type9.ItemList.getItems( context );

			// Four type codes, 11 to 14, share one list and ignore the subtype, so each of them
			// returns exactly the same result for any subtype.
			case 11:
			case 12:
			case 13:
			case 14:
				return app.lists.type11.ItemList.getItems( context );

			// Type 15 does not switch on exact values; it asks LevelCodes to classify the subtype
			// and tests easy, medium and hard in that order, so a subtype that satisfied more than
			// one test would get the list of the first match. A subtype that passes none of them
			// returns null.
			case 15:
				if ( LevelCodes.isEasy( subtype ) )
				{
					// The context is passed straight through to the list class; this class keeps
					// no reference to it once the call returns.
					return app.lists.type15.EasyList.getItems( context );
				}
				else if ( LevelCodes.isMedium( subtype ) )
				{
					return app.lists.type15.MediumList.getItems( context );
				}
				else if ( LevelCodes.isHard( subtype ) )
				{
					return app.lists.type15.HardList.getItems( context );
				}
				else
				{
					return null;
				}

			case 16:
				// The subtype is not read, so every subtype of type 16 yields the same list.
				return app.lists.type16.ItemList.getItems( context );

			// Type 17 uses the same ordered classification as type 15, with a fourth test,
			// isEnglish, that is checked only after the other three fail.
			case 17:
				if ( LevelCodes.isEasy( subtype ) )
				{
					return app.lists.type17.EasyList.getItems( context );
				}
				else if ( LevelCodes.isMedium( subtype ) )
				{
					return app.lists.type17.MediumList.getItems( context );
				}
				else if ( LevelCodes.isHard( subtype ) )
				{
					return app.lists.type17.HardList.getItems( context );
				}
				else if ( LevelCodes.isEnglish( subtype ) )
				{
					// Reached only when LevelCodes reports the subtype as none of easy, medium or
					// hard but as English.
					return app.lists.type17.EnglishList.getItems( context );
				}
				else
				{
					return null;
				}

			// Type 18 accepts eight exact subtypes, 1, 2, 11, 12, 21, 22, 251 and 252, each with
			// its own list; neighbouring values such as 3, 23 or 253 return null.
			case 18:
				switch ( subtype )
				{
					case 1:
						return app.lists.type18.Subtype1List.getItems( context );

					case 2:
						return app.lists.type18.Subtype2List.getItems( context );

					case 11:
						return app.lists.type18.Subtype11List.getItems( context );

					case 12:
						return app.lists.type18.Subtype12List.getItems( context );

					case 21:
						return app.lists.type18.Subtype21List.getItems( context );

					case 22:
						return app.lists.type18.Subtype22List.getItems( context );

					// After 22 the next accepted values are 251 and 252, so every subtype between
					// them returns null for type 18.
					case 251:
						return app.lists.type18.Subtype251List.getItems( context );

					case 252:
						return app.lists.type18.Subtype252List.getItems( context );

					default:
						return null;
				}

			// Type 23 accepts only 6, 16 and 26, which are also the first three values the tail
			// accepts for type 3, but maps them to its own type23 lists; it returns null for
			// anything else and never reaches the tail.
			case 23:
				switch ( subtype )
				{
					case 6:
						return app.lists.type23.Subtype6List.getItems( context );

					case 16:
						return app.lists.type23.Subtype16List.getItems( context );

					case 26:
						return app.lists.type23.Subtype26List.getItems( context );

					default:
						return null;
				}

			case 25:
				// The subtype is not read, so every subtype of type 25 yields the same list.
				return app.lists.type25.ItemList.getItems( context );

			// Type 26 chooses by the last digit of the subtype: 1, 11 and 21 return Variant1List,
			// while 2, 12 and 22 return Variant2List. The tens digit does not change the list, and
			// values such as 3 or 31 return null.
			case 26:
				switch ( subtype )
				{
					case 1:
					case 11:
					case 21:
						return app.lists.type26.Variant1List.getItems( context );

					case 2:
					case 12:
					case 22:
						return app.lists.type26.Variant2List.getItems( context );

					default:
						return null;
				}

			// Subtypes 1 to 4 each map to a separate list; 0 and 5 upward return null.
			case 27:
				switch ( subtype )
				{
					case 1:
						return app.lists.type27.Subtype1List.getItems( context );

					case 2:
						return app.lists.type27.Subtype2List.getItems( context );

					case 3:
						return app.lists.type27.Subtype3List.getItems( context );

					case 4:
						return app.lists.type27.Subtype4List.getItems( context );

					default:
						return null;
				}

			case 29:
				// The subtype is not read, so every subtype of type 29 yields the same list.
				return app.lists.type29.ItemList.getItems( context );

			// Only subtypes 1 and 2 have lists for type 30; every other value returns null.
			case 30:
				switch ( subtype )
				{
					case 1:
						return app.lists.type30.Subtype1List.getItems( context );

					case 2:
						return app.lists.type30.Subtype2List.getItems( context );

					default:
						return null;
				}

			// Type 34 extends the ordered LevelCodes tests of type 17 with isNone as the last
			// check, giving five possible lists; the order of the tests decides which list wins if
			// more than one would match.
			case 34:
				if ( LevelCodes.isEasy( subtype ) )
				{
					return app.lists.type34.EasyList.getItems( context );
				}
				else if ( LevelCodes.isMedium( subtype ) )
				{
					return app.lists.type34.MediumList.getItems( context );
				}
				else if ( LevelCodes.isHard( subtype ) )
				{
					return app.lists.type34.HardList.getItems( context );
				}
				else if ( LevelCodes.isEnglish( subtype ) )
				{
					return app.lists.type34.EnglishList.getItems( context );
				}
				else if ( LevelCodes.isNone( subtype ) )
				{
					return app.lists.type34.NoneList.getItems( context );
				}
				else
				{
					return null;
				}

			// Subtypes 1 to 3 each map to a separate list; any other value returns null.
			case 36:
				switch ( subtype )
				{
					case 1:
						return app.lists.type36.Subtype1List.getItems( context );

					case 2:
						return app.lists.type36.Subtype2List.getItems( context );

					case 3:
						return app.lists.type36.Subtype3List.getItems( context );

					default:
						return null;
				}

			// Type 38 uses the same group-times-ten-plus-variant encoding as type 2 but gives
			// every group from 0 to 43 except group 3 a third variant: 433 returns
			// Group43Variant3, while 31 returns null.
			case 38:
				switch ( subtype )
				{
					case 1:
						return app.lists.type38.Group0Variant1.getItems( context );

					case 2:
						return app.lists.type38.Group0Variant2.getItems( context );

					case 3:
						return app.lists.type38.Group0Variant3.getItems( context );

					case 11:
						return app.lists.type38.Group1Variant1.getItems( context );

					case 12:
						return app.lists.type38.Group1Variant2.getItems( context );

					case 13:
						return app.lists.type38.Group1Variant3.getItems( context );

					case 21:
						return app.lists.type38.Group2Variant1.getItems( context );

					case 22:
						return app.lists.type38.Group2Variant2.getItems( context );

					case 23:
						return app.lists.type38.Group2Variant3.getItems( context );

					case 41:
						return app.lists.type38.Group4Variant1.getItems( context );

					case 42:
						return app.lists.type38.Group4Variant2.getItems( context );

					case 43:
						return app.lists.type38.Group4Variant3.getItems( context );

					case 51:
						return app.lists.type38.Group5Variant1.getItems( context );

					case 52:
						return app.lists.type38.Group5Variant2.getItems( context );

					case 53:
						return app.lists.type38.Group5Variant3.getItems( context );

					case 61:
						return app.lists.type38.Group6Variant1.getItems( context );

					case 62:
						return app.lists.type38.Group6Variant2.getItems( context );

					case 63:
						return app.lists.type38.Group6Variant3.getItems( context );

					case 71:
						return app.lists.type38.Group7Variant1.getItems( context );

					case 72:
						return app.lists.type38.Group7Variant2.getItems( context );

					case 73:
						return app.lists.type38.Group7Variant3.getItems( context );

					case 81:
						return app.lists.type38.Group8Variant1.getItems( context );

					case 82:
						return app.lists.type38.Group8Variant2.getItems( context );

					case 83:
						return app.lists.type38.Group8Variant3.getItems( context );

					case 91:
						return app.lists.type38.Group9Variant1.getItems( context );

					case 92:
						return app.lists.type38.Group9Variant2.getItems( context );

					case 93:
						return app.lists.type38.Group9Variant3.getItems( context );

					case 101:
						return app.lists.type38.Group10Variant1.getItems( context );

					case 102:
						return app.lists.type38.Group10Variant2.getItems( context );

					case 103:
						return app.lists.type38.Group10Variant3.getItems( context );

					case 111:
						return app.lists.type38.Group11Variant1.getItems( context );

					case 112:
						return app.lists.type38.Group11Variant2.getItems( context );

					case 113:
						return app.lists.type38.Group11Variant3.getItems( context );

					case 121:
						return app.lists.type38.Group12Variant1.getItems( context );

					case 122:
						return app.lists.type38.Group12Variant2.getItems( context );

					case 123:
						return app.lists.type38.Group12Variant3.getItems( context );

					case 131:
						return app.lists.type38.Group13Variant1.getItems( context );

					case 132:
						return app.lists.type38.Group13Variant2.getItems( context );

					case 133:
						return app.lists.type38.Group13Variant3.getItems( context );

					case 141:
						return app.lists.type38.Group14Variant1.getItems( context );

					case 142:
						return app.lists.type38.Group14Variant2.getItems( context );

					case 143:
						return app.lists.type38.Group14Variant3.getItems( context );

					case 151:
						return app.lists.type38.Group15Variant1.getItems( context );

					case 152:
						return app.lists.type38.Group15Variant2.getItems( context );

					case 153:
						return app.lists.type38.Group15Variant3.getItems( context );

					case 161:
						return app.lists.type38.Group16Variant1.getItems( context );

					case 162:
						return app.lists.type38.Group16Variant2.getItems( context );

					case 163:
						return app.lists.type38.Group16Variant3.getItems( context );

					case 171:
						return app.lists.type38.Group17Variant1.getItems( context );

					case 172:
						return app.lists.type38.Group17Variant2.getItems( context );

					case 173:
						return app.lists.type38.Group17Variant3.getItems( context );

					case 181:
						return app.lists.type38.Group18Variant1.getItems( context );

					case 182:
						return app.lists.type38.Group18Variant2.getItems( context );

					case 183:
						return app.lists.type38.Group18Variant3.getItems( context );

					case 191:
						return app.lists.type38.Group19Variant1.getItems( context );

					case 192:
						return app.lists.type38.Group19Variant2.getItems( context );

					case 193:
						return app.lists.type38.Group19Variant3.getItems( context );

					case 201:
						return app.lists.type38.Group20Variant1.getItems( context );

					case 202:
						return app.lists.type38.Group20Variant2.getItems( context );

					case 203:
						return app.lists.type38.Group20Variant3.getItems( context );

					case 211:
						return app.lists.type38.Group21Variant1.getItems( context );

					case 212:
						return app.lists.type38.Group21Variant2.getItems( context );

					case 213:
						return app.lists.type38.Group21Variant3.getItems( context );

					case 221:
						return app.lists.type38.Group22Variant1.getItems( context );

					case 222:
						return app.lists.type38.Group22Variant2.getItems( context );

					case 223:
						return app.lists.type38.Group22Variant3.getItems( context );

					case 231:
						return app.lists.type38.Group23Variant1.getItems( context );

					case 232:
						return app.lists.type38.Group23Variant2.getItems( context );

					case 233:
						return app.lists.type38.Group23Variant3.getItems( context );

					case 241:
						return app.lists.type38.Group24Variant1.getItems( context );

					case 242:
						return app.lists.type38.Group24Variant2.getItems( context );

					case 243:
						return app.lists.type38.Group24Variant3.getItems( context );

					case 251:
						return app.lists.type38.Group25Variant1.getItems( context );

					case 252:
						return app.lists.type38.Group25Variant2.getItems( context );

					case 253:
						return app.lists.type38.Group25Variant3.getItems( context );

					case 261:
						return app.lists.type38.Group26Variant1.getItems( context );

					case 262:
						return app.lists.type38.Group26Variant2.getItems( context );

					case 263:
						return app.lists.type38.Group26Variant3.getItems( context );

					case 271:
						return app.lists.type38.Group27Variant1.getItems( context );

					case 272:
						return app.lists.type38.Group27Variant2.getItems( context );

					case 273:
						return app.lists.type38.Group27Variant3.getItems( context );

					case 281:
						return app.lists.type38.Group28Variant1.getItems( context );

					case 282:
						return app.lists.type38.Group28Variant2.getItems( context );

					case 283:
						return app.lists.type38.Group28Variant3.getItems( context );

					case 291:
						return app.lists.type38.Group29Variant1.getItems( context );

					case 292:
						return app.lists.type38.Group29Variant2.getItems( context );

					case 293:
						return app.lists.type38.Group29Variant3.getItems( context );

					case 301:
						return app.lists.type38.Group30Variant1.getItems( context );

					case 302:
						return app.lists.type38.Group30Variant2.getItems( context );

					case 303:
						return app.lists.type38.Group30Variant3.getItems( context );

					case 311:
						return app.lists.type38.Group31Variant1.getItems( context );

					case 312:
						return app.lists.type38.Group31Variant2.getItems( context );

					case 313:
						return app.lists.type38.Group31Variant3.getItems( context );

					case 321:
						return app.lists.type38.Group32Variant1.getItems( context );

					case 322:
						return app.lists.type38.Group32Variant2.getItems( context );

					case 323:
						return app.lists.type38.Group32Variant3.getItems( context );

					case 331:
						return app.lists.type38.Group33Variant1.getItems( context );

					case 332:
						return app.lists.type38.Group33Variant2.getItems( context );

					case 333:
						return app.lists.type38.Group33Variant3.getItems( context );

					case 341:
						return app.lists.type38.Group34Variant1.getItems( context );

					case 342:
						return app.lists.type38.Group34Variant2.getItems( context );

					case 343:
						return app.lists.type38.Group34Variant3.getItems( context );

					case 351:
						return app.lists.type38.Group35Variant1.getItems( context );

					case 352:
						return app.lists.type38.Group35Variant2.getItems( context );

					case 353:
						return app.lists.type38.Group35Variant3.getItems( context );

					case 361:
						return app.lists.type38.Group36Variant1.getItems( context );

					case 362:
						return app.lists.type38.Group36Variant2.getItems( context );

					case 363:
						return app.lists.type38.Group36Variant3.getItems( context );

					case 371:
						return app.lists.type38.Group37Variant1.getItems( context );

					case 372:
						return app.lists.type38.Group37Variant2.getItems( context );

					case 373:
						return app.lists.type38.Group37Variant3.getItems( context );

					case 381:
						return app.lists.type38.Group38Variant1.getItems( context );

					case 382:
						return app.lists.type38.Group38Variant2.getItems( context );

					case 383:
						return app.lists.type38.Group38Variant3.getItems( context );

					case 391:
						return app.lists.type38.Group39Variant1.getItems( context );

					case 392:
						return app.lists.type38.Group39Variant2.getItems( context );

					case 393:
						return app.lists.type38.Group39Variant3.getItems( context );

					case 401:
						return app.lists.type38.Group40Variant1.getItems( context );

					case 402:
						return app.lists.type38.Group40Variant2.getItems( context );

					case 403:
						return app.lists.type38.Group40Variant3.getItems( context );

					case 411:
						return app.lists.type38.Group41Variant1.getItems( context );

					case 412:
						return app.lists.type38.Group41Variant2.getItems( context );

					case 413:
						return app.lists.type38.Group41Variant3.getItems( context );

					case 421:
						return app.lists.type38.Group42Variant1.getItems( context );

					case 422:
						return app.lists.type38.Group42Variant2.getItems( context );

					case 423:
						return app.lists.type38.Group42Variant3.getItems( context );

					case 431:
						return app.lists.type38.Group43Variant1.getItems( context );

					case 432:
						return app.lists.type38.Group43Variant2.getItems( context );

					case 433:
						return app.lists.type38.Group43Variant3.getItems( context );

					default:
						// Subtypes outside groups 0 to 43, group 3, and variant digits 0 or 4 to 9
						// all return null.
						return null;
				}

			default:
				// Types with no case, for example 8 or 19, return null without looking at the
				// subtype.
				return null;
		}

		// type 3, and subtypes of types 6 and 10 not matched above
		if ( subtype == 6 )
		{
			// Each tested value matches at most one of these checks, so their order does not
			// change the result.
			return app.lists.type3.Subtype6List.getItems( context );
		}
		if ( subtype == 16 )
		{
			return app.lists.type3.Subtype16List.getItems( context );
		}
		if ( subtype == 26 )
		{
			return app.lists.type3.Subtype26List.getItems( context );
		}
		if ( subtype == 46 )
		{
			return app.lists.type3.Subtype46List.getItems( context );
		}
		if ( subtype == 96 )
		{
			return app.lists.type3.Subtype96List.getItems( context );
		}
		if ( subtype == 136 )
		{
			// Subtype 136 is the largest value the tail accepts; types 1 and 7 accept 136 too, but
			// they return from their own cases and never reach this tail.
			return app.lists.type3.Subtype136List.getItems( context );
		}
		// Reached for type 3, 6 or 10 with a subtype that none of the tests accept, such as type 3
		// with subtype 1 or type 6 with subtype 31.
		return null;
	}
}
