package unnamed;

/**
 * One style table of the dictionary's layout record. The tables carry nothing that the program
 * reads; LayoutRecordParser only counts them.
 */
final class StyleTable
{
}
